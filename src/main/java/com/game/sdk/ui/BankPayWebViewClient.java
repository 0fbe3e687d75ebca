/*
 * WebViewClient that holds the one-key payment activity and overrides no methods.
 */
package com.game.sdk.ui;

import android.webkit.WebViewClient;

class BankPayWebViewClient extends WebViewClient {

	final OnkeypayChargeNextActivity activity;

	BankPayWebViewClient(OnkeypayChargeNextActivity onkeypayChargeNextActivity) {
		activity = onkeypayChargeNextActivity;
	}
}
