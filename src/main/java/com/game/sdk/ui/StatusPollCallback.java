/*
 * Poll loop meant to run off the main thread; the final status goes to the handler as the
 * message's what.
 */
package com.game.sdk.ui;

import com.game.sdk.domain.ApiResult;
import com.game.sdk.util.ServerClient;

import org.json.JSONObject;

/**
 * 轮询订单状态（有限次数），结果交给handler：1成功，2失败，0未知
 */
class StatusPollCallback implements Runnable {
	static final int MAX_POLLS = 10;
	static final long INTERVAL = 3000;

	final MoblieCardNextDealActivity activity;

	StatusPollCallback(MoblieCardNextDealActivity moblieCardNextDealActivity) {
		activity = moblieCardNextDealActivity;
	}

	@Override
	public void run() {
		int status = 0;
		try {
			// Up to 10 requests 3 s apart, about 30 s in all; the loop stops early when the screen
			// is inactive or a nonzero status arrives.
			for (int i = 0; i < MAX_POLLS && activity.isActive; i++) {
				ApiResult result = ServerClient.getInstance(activity)
						.fetchOrderStatus(activity.orderId);
				if (result != null && result.code == 1) {
					status = new JSONObject(result.data).optInt("status");
				}
				if (status != 0) {
					break;
				}
				Thread.sleep(INTERVAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(status);
	}
}
