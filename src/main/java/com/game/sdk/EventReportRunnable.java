package com.game.sdk;

import com.game.sdk.util.ServerClient;

import org.json.JSONObject;

/**
 * Sends one event with the type and data captured at construction.
 */
class EventReportRunnable implements Runnable {
    
    final SDKManager manager;
    final int eventType;
    final JSONObject eventData;

    EventReportRunnable(SDKManager sDKManager, int i, JSONObject jsonobject) {
        super();
        manager = sDKManager;
        eventType = i;
        eventData = jsonobject;
    }

    @Override
    public void run() {
        ServerClient.getInstance(SDKManager.acontext).reportEvent(eventType,
                eventData);
    }
}
