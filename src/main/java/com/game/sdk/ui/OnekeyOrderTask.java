/*
 * One-key order. It shows a dialog, posts gameInfo's pay JSON with channel onekey and the screen's
 * money, then opens OnkeypayChargeNextActivity with the orderid, the money and the url from data.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ApiResult;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键支付：向服务端下单，再打开支付页面
 */
class OnekeyOrderTask extends AsyncTask<Void, Void, ApiResult> {

	final ChargeActivity activity;

	OnekeyOrderTask(ChargeActivity chargeActivity) {
		activity = chargeActivity;
	}

	@Override
	protected void onPreExecute() {
		DialogUtil.showDialog(activity, "正在生成订单号...");
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		SDKService.gameInfo.payChannel = "onekey";
		JSONObject json = SDKService.gameInfo.toPayJson();
		try {
			json.put("money", activity.money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServerClient.getInstance(activity).submitOrder(json.toString());
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		DialogUtil.dismissDialog();
		try {
			// A code-1 reply without orderid or url throws and ends at the toast with the server's
			// msg.
			if (result != null && result.code == 1) {
				JSONObject data = new JSONObject(result.data);
				Intent intent = new Intent(activity, OnkeypayChargeNextActivity.class);
				intent.putExtra("ORDER_ID", data.getString("orderid"));
				intent.putExtra("money", activity.money);
				intent.putExtra("bank_pay_url", data.getString("url"));
				activity.startActivity(intent);
				// The return skips the toast, which covers null, non-1 and bad-data replies.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, result == null ? "连接服务异常" : result.msg,
				Toast.LENGTH_SHORT).show();
	}
}
