package com.game.sdk.floatwindow;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.DialogUtil;

class LoadingWebViewClient extends WebViewClient {

	final FloatWebActivity activity;

	LoadingWebViewClient(FloatWebActivity paramFloatWebActivity) {
		this.activity = paramFloatWebActivity;
	}

	@Override
	public void onPageFinished(WebView paramWebView, String url) {
		super.onPageFinished(paramWebView, url);
		try {
			DialogUtil.dismissDialog();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onPageStarted(WebView paramWebView, String url,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, url, paramBitmap);
		if (!DialogUtil.isShowing()) {
			DialogUtil.showDialog(this.activity, "正在加载...");
		}
	}
}
