/*
 * Shows a shared loading dialog over the hosting FloatWebActivity when a page starts loading and
 * dismisses it when the page finishes.
 */
package com.game.sdk.floatwindow;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.DialogUtil;

class LoadingWebViewClient extends WebViewClient {

	final FloatWebActivity activity;

	LoadingWebViewClient(FloatWebActivity floatWebActivity) {
		this.activity = floatWebActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			// Exceptions are caught, so a failed dismissal cannot break page handling.
			DialogUtil.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Repeated page starts do not open a second dialog.
		if (!DialogUtil.isShowing()) {
			DialogUtil.showDialog(this.activity, "正在加载...");
		}
	}
}
