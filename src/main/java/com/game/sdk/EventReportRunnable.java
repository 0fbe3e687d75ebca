/*
 * Carries an event type and its JSON payload and, when run on a worker thread, hands both to
 * ServerClient.reportEvent using SDKManager's shared context.
 */
package com.game.sdk;

import com.game.sdk.util.ServerClient;

import org.json.JSONObject;

class EventReportRunnable implements Runnable {
    
    final SDKManager manager;
    final int eventType;
    final JSONObject eventData;

    EventReportRunnable(SDKManager sdkManager, int eventType, JSONObject eventData) {
        manager = sdkManager;
        this.eventType = eventType;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        ServerClient.getInstance(SDKManager.acontext).reportEvent(eventType,
                eventData);
    }
}
