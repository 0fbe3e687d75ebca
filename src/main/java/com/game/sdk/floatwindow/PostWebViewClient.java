/*
 * Reloads navigation that stays on the current origin as a POST carrying the activity's postParams
 * as UTF-8 bytes. Links to any other origin get the WebView's default handling, and the loading
 * dialog comes from the parent class.
 */
package com.game.sdk.floatwindow;

import android.net.Uri;
import android.webkit.WebView;

import org.apache.http.util.EncodingUtils;

/**
 * 
 * @Package:com.game.sdk.floatwindow
 * @ClassName: PostWebViewClient
 * @Description:Post请求 打开页面
 */
class PostWebViewClient extends LoadingWebViewClient {
	final FloatWebActivity activity;

	PostWebViewClient(FloatWebActivity floatWebActivity) {
		super(floatWebActivity);
		this.activity = floatWebActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!isSameOrigin(view.getUrl(), url)) {
			// Returning false lets the WebView load the URL itself.
			return false;
		}
		view.postUrl(url, EncodingUtils.getBytes(this.activity.postParams.toString(), "UTF-8"));
		return true;
	}

	private static boolean isSameOrigin(String currentUrl, String targetUrl) {
		if (currentUrl == null || targetUrl == null) {
			return false;
		}
		Uri current = Uri.parse(currentUrl);
		Uri target = Uri.parse(targetUrl);
		return current.getScheme() != null && current.getHost() != null
				&& current.getScheme().equalsIgnoreCase(target.getScheme())
				&& current.getHost().equalsIgnoreCase(target.getHost())
				&& current.getPort() == target.getPort();
	}
}
