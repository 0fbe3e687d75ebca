/*
 * Sends the role data from SDKService.gameInfo to the server off the UI thread. Then, on the UI
 * thread, it clears SDKService.running, removes the float view and stops the service.
 */
package com.game.sdk;

import android.content.Intent;
import android.os.AsyncTask;

import com.game.sdk.util.ServerClient;

import org.json.JSONObject;

class LogoutTask extends AsyncTask<Void, Void, Void> {

	final SDKManager manager;

	LogoutTask(SDKManager sdkManager) {
		manager = sdkManager;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// gameInfo must be non-null here, or this background step throws.
		JSONObject json = SDKService.gameInfo.toRoleJson();
		ServerClient.getInstance(SDKManager.acontext).saveGameData(
				json.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		SDKService.running = false;
		manager.removeFloatView();
		Intent intent = new Intent(SDKManager.acontext, SDKService.class);
		SDKManager.acontext.stopService(intent);
	}
}
