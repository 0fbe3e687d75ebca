/*
 * Requests the user's platform-currency balance and rate for the current game order and stores
 * them in SDKService.ptbAmount and ptbRate. The request JSON is built from SDKService's static
 * session fields. Any exception is only printed, which leaves the earlier values in place.
 */
package com.game.sdk;

import com.game.sdk.domain.ApiResult;
import com.game.sdk.util.JsonUtil;
import com.game.sdk.util.ServerClient;

import org.json.JSONObject;

class PtbRefreshRunnable implements Runnable {

	final SDKService service;

	PtbRefreshRunnable(SDKService sdkService) {
		service = sdkService;
	}

	@Override
	public void run() {
		try {
			JSONObject data = new JSONObject();
			data.put("a", SDKService.appId);
			data.put("b", SDKService.gameInfo.cpOrderId);
			data.put("c", SDKService.channelCode);
			data.put("x", SDKService.uid);
			data.put("y", SDKService.token);
			data.put("z", SDKService.gameInfo.appId);
			String params = data.toString();
			ApiResult apiResult = ServerClient.getInstance(service)
					.fetchPtbInfo(params);
			// An empty data string skips the update. Absent "ptb" or "ptbrate" fields become 0.
			if (apiResult != null && !"".equals(apiResult.data)) {
				JSONObject ptb = new JSONObject(apiResult.data);
				SDKService.ptbAmount = JsonUtil.isFieldMissing(ptb, "ptb") ? 0
						: ptb.getInt("ptb");
				SDKService.ptbRate = JsonUtil.isFieldMissing(ptb, "ptbrate") ? 0
						: ptb.getInt("ptbrate");

			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
