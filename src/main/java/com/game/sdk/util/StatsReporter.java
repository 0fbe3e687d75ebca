/*
 * init builds one launch-statistics JSON object from the app version, user agent, device maker and
 * model, SDKService.appId and SDKService.extraInfo. report posts a snapshot of that object to the
 * stats endpoint on a TaskExecutor thread. init has to run before report, since stats is only
 * created there.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.Build;

import com.game.sdk.SDKService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动统计：init收集版本、UA、设备、appId和渠道，report在后台上报
 */
public class StatsReporter {
	private static Context context;
	private static JSONObject stats;

	/**
	 * 须在主线程调用（取UA要创建WebView）
	 */
	public static void init(Context ctx) {
		context = ctx;
		stats = new JSONObject();
		try {
			stats.put("version", AppInfo.getVersionName(ctx));
			stats.put("useragent", AppInfo.getUserAgent(ctx));
			stats.put("device", Build.MANUFACTURER + " " + Build.MODEL);
			// Copied when init runs, so appId and extraInfo must already be set; later changes to
			// them do not reach the report.
			stats.put("appid", SDKService.appId);
			stats.put("channel", SDKService.extraInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void report() {
		// Serialized on the calling thread, so the posted text is fixed before the task runs.
		final String params = stats.toString();
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				ServerClient.getInstance(context).reportStats(params);
			}
		});
	}
}
