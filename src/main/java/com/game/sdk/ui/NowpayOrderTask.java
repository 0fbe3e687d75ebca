/*
 * Asks the server to sign the payment plugin's pre-sign message, sent as p with the money and
 * gameInfo's pay JSON. On success data becomes the activity's orderParams and startPay runs;
 * otherwise a toast shows.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ApiResult;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端为预签名串签名，得到插件的支付参数后发起支付
 */
class NowpayOrderTask extends AsyncTask<Void, Void, ApiResult> {

	final NowpayActivity activity;

	NowpayOrderTask(NowpayActivity nowpayActivity) {
		activity = nowpayActivity;
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		// Written on the shared gameInfo before toPayJson so the request carries it; the value
		// stays set for later orders.
		SDKService.gameInfo.payChannel = "nowpay";
		JSONObject json = SDKService.gameInfo.toPayJson();
		try {
			json.put("p", activity.payUtil.generatePreSignMessage());
			json.put("money", activity.money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServerClient.getInstance(activity).signNowpay(json.toString());
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		DialogUtil.dismissDialog();
		if (result != null && result.code == 1) {
			activity.orderParams = result.data;
			activity.startPay();
		} else {
			Toast.makeText(activity, result == null ? "连接服务异常" : result.msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
