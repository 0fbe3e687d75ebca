/*
 * Fetches the channel list on a background thread, stores the parsed channels and banner image URL
 * in SDKService's static fields, and reports the outcome on the UI thread. doInBackground turns
 * the server reply into an ApiResult, where code 1 means success. onPostExecute shows a toast with
 * the message for any other code. Otherwise it loads the banner bitmap and, when the network is
 * connected, sends a stats report. SDKService.appId, uid and token must be set before the task
 * runs.
 */
package com.game.sdk;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.domain.ApiResult;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.util.ImageLoader;
import com.game.sdk.util.JsonUtil;
import com.game.sdk.util.Logger;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.ServerClient;
import com.game.sdk.util.StatsReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelInitTask extends AsyncTask<Void, Void, ApiResult> {

	final SDKManager manager;

	ChannelInitTask(SDKManager sdkManager) {
		manager = sdkManager;
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		ApiResult result = new ApiResult();
		try {
			String jsonStr = ServerClient
					.getInstance(SDKManager.acontext).fetchChannelList(
							SDKService.appId, SDKService.uid,
							SDKService.token);

			// A null or empty reply is a connection failure and returns code -1 before any
			// parsing.
			if (jsonStr == null || "".equals(jsonStr)) {
				result.code = -1;
				result.msg = "连接服务异常";
				return result;
			}

			JSONObject jsonObj = new JSONObject(jsonStr);
			// The string form drives the success check below, while result.code takes the integer
			// form. If "code" is absent, getString throws JSONException, which the catch maps to
			// -1.
			String code = jsonObj.getString("code");
			result.code = JsonUtil.isFieldMissing(jsonObj, "code") ? 0 : jsonObj
					.getInt("code");
			result.msg = JsonUtil.isFieldMissing(jsonObj, "msg") ? "" : jsonObj
					.getString("msg");
			// Any other code returns with the server's own code and msg, so onPostExecute toasts
			// the server's message.
			if (code != null && "1".equals(code)
					&& !JsonUtil.isFieldMissing(jsonObj, "data")) {
				// getString returns a nested object as its JSON text, so "data" may be either an
				// object or a JSON-encoded string.
				JSONObject data = new JSONObject(jsonObj.getString("data"));
				SDKService.imageUrl = JsonUtil.isFieldMissing(data, "b") ? ""
						: data.getString("b");
				// A success reply without array "a" becomes a failure (-1), even though imageUrl
				// was already stored above.
				if (!JsonUtil.isFieldMissing(data, "a")) {
					JSONArray array = data.getJSONArray("a");
					SDKService.channels = JsonUtil.parseArray(ChannelInfo.class,
							array.toString());
					Logger.log("=length=" + SDKService.channels.length);
				} else {
					result.code = -1;
					result.msg = "渠道接口获取失败";
				}
			}
			return result;

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
		// JSON or null errors become failure code -1, which onPostExecute shows in a toast.
		result.code = -1;
		result.msg = "渠道接口获取失败";
		return result;
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		super.onPostExecute(result);
		// A null result takes the else branch, as code 1 does.
		if (result != null && result.code != 1) {
			Toast.makeText(SDKManager.acontext, result.msg, Toast.LENGTH_SHORT)
					.show();
		} else {

			String bannerUrl = SDKService.imageUrl;
			Bitmap bitmap = null;
			if (bannerUrl != null && !"".equals(bannerUrl)) {
				// A non-null return is stored at once; BannerImageCallback receives this task for
				// the load that follows.
				bitmap = ImageLoader.load(bannerUrl,
						SDKManager.acontext, new BannerImageCallback(this));
				if (bitmap != null) {
					SDKService.bannerBitmap = bitmap;
				}
			}

			// StatsReporter.init runs before report, and only when connected.
			if (NetworkImpl.isNetWorkConneted(SDKManager.acontext)) {
				StatsReporter reporter = new StatsReporter();
				StatsReporter.init(SDKManager.acontext);
				reporter.report();
			}
		}

	}
}
