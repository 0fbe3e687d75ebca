/*
 * Runs when the one-key page closes. It fetches the order status off the main thread, then reports
 * success or failure to ChargeActivity.paymentListener. The activity's shared finished flag makes
 * a second run, or one after the flag is already set, send nothing.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;

import com.game.sdk.domain.ApiResult;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.ServerClient;

import org.json.JSONObject;

/**
 * 关闭一键支付页面：查询订单状态并只通知一次
 */
class CloseWindowTask extends AsyncTask<Void, Void, ApiResult> {

	final OnkeypayChargeNextActivity activity;

	CloseWindowTask(OnkeypayChargeNextActivity onkeypayChargeNextActivity) {
		activity = onkeypayChargeNextActivity;
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		return ServerClient.getInstance(activity).fetchOrderStatus(activity.orderId);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		// Checked and set in onPostExecute on the main thread, so two tasks in flight still notify
		// only once.
		if (activity.finished) {
			return;
		}
		activity.finished = true;
		JSONObject data = new JSONObject();
		// A failed request, a non-1 code or bad data leaves an empty object; its status reads 0,
		// which goes to the error branch with money 0.
		try {
			if (result != null && result.code == 1) {
				data = new JSONObject(result.data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data.optInt("status") == 1) {
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.money = data.optInt("money");
			info.msg = "支付成功";
			ChargeActivity.paymentListener.paymentSuccess(info);
		} else {
			PaymentErrorMsg errorMsg = new PaymentErrorMsg();
			errorMsg.code = 2;
			errorMsg.msg = "支付未成功";
			errorMsg.money = data.optInt("money");
			ChargeActivity.paymentListener.paymentError(errorMsg);
		}
	}
}
