package com.game.sdk.ui;

import android.webkit.WebViewClient;

/**
 * WebViewClient that holds the one-key payment activity and overrides no methods.
 */
class PayWebViewClient extends WebViewClient {

	final OnkeypayChargeNextActivity activity;

	PayWebViewClient(OnkeypayChargeNextActivity onkeypayChargeNextActivity) {
		activity = onkeypayChargeNextActivity;
	}
}
