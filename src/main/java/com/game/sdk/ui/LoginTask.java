/*
 * Sends the login request off the main thread, with the account under key c and the password under
 * key d in gameInfo's login JSON. On the main thread it closes the dialog; a null result or a
 * non-1 code shows a toast. On success it reads logintime and token from data, stores the user
 * name in SDKService, calls the listener and finishes the screen.
 */
package com.game.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ApiResult;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向平台服务端登录
 */
class LoginTask extends AsyncTask<Void, Void, ApiResult> {

	final LoginActivity activity;
	final String userName;
	final String password;

	LoginTask(LoginActivity loginActivity, String userName, String password) {
		activity = loginActivity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		JSONObject json = SDKService.gameInfo.toLoginJson();
		try {
			json.put("c", userName);
			json.put("d", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServerClient.getInstance(activity).login(json.toString());
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		DialogUtil.dismissDialog();
		// A null result means no reply came back, and it is shown as a connection error.
		if (result == null || result.code != 1) {
			Toast.makeText(activity, result == null ? "连接服务异常" : result.msg,
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject data = new JSONObject(result.data);
			SDKService.userName = userName;
			LogincallBack callBack = new LogincallBack();
			callBack.username = userName;
			// getLong and getString throw if logintime or token is missing, which shows the
			// data-error toast and leaves the screen open.
			callBack.logintime = data.getLong("logintime");
			callBack.token = data.getString("token");
			LoginActivity.loginListener.loginSuccess(callBack);
			activity.finish();
		} catch (JSONException e) {
			Toast.makeText(activity, "登录数据异常", Toast.LENGTH_SHORT).show();
		}
	}
}
