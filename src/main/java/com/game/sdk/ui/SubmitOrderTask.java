/*
 * Card order. It sets gameInfo's payChannel to the chosen card code and posts the pay JSON with
 * card number, password and money. On success it opens MoblieCardNextDealActivity with the orderid
 * and amount and finishes the card screen; a null result, a non-1 code or a missing orderid shows
 * a toast instead.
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
 * 充值卡下单
 */
class SubmitOrderTask extends AsyncTask<Void, Void, ApiResult> {

	final MoblieCardActivity activity;
	final String cardNo;
	final String cardPwd;

	SubmitOrderTask(MoblieCardActivity moblieCardActivity, String cardNo, String cardPwd) {
		activity = moblieCardActivity;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		SDKService.gameInfo.payChannel = activity.payChannel;
		JSONObject json = SDKService.gameInfo.toPayJson();
		try {
			json.put("cardno", cardNo);
			json.put("cardpwd", cardPwd);
			json.put("money", activity.moneyAmount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServerClient.getInstance(activity).submitOrder(json.toString());
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		DialogUtil.dismissDialog();
		try {
			if (result != null && result.code == 1) {
				Intent intent = new Intent(activity, MoblieCardNextDealActivity.class);
				// orderid is read before anything starts, so a missing key throws and falls to the
				// toast with the card screen still open.
				intent.putExtra("ORDER_ID", new JSONObject(result.data).getString("orderid"));
				intent.putExtra("CHARGE_MONEY", activity.moneyAmount);
				activity.startActivity(intent);
				// Finishing only on success is what lets a caller tell an accepted order from a
				// refused one.
				activity.finish();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, result == null ? "连接服务异常" : result.msg,
				Toast.LENGTH_SHORT).show();
	}
}
