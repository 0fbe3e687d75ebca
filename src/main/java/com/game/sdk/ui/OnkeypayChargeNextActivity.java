/*
 * Shows a bank payment page in a WebView loaded from the bank_pay_url extra, with JavaScript
 * enabled. A CloseWindowJavaScriptInterface holding this activity and the money extra is exposed
 * to the page as ttw_w. The back text, the iv_ingame view and the back key each start
 * CloseWindowTask through closeAndNotify, and the two views also finish the activity straight
 * away.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.domain.CloseWindowJavaScriptInterface;
import com.game.sdk.util.MResource;

/**
 * 一键支付下一步页面
 */
public class OnkeypayChargeNextActivity extends Activity implements
		View.OnClickListener {
	private WebView webView;
	private TextView backButton;
	String orderId;
	private int money;
	boolean finished = false;

	private void closeAndNotify() {
		new CloseWindowTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		// The iv_ingame id is looked up again on each click to compare it with the tapped view.
		if (v.getId() == backButton.getId() || v.getId() == MResource.getIdByName(
				getApplication(), "id", "iv_ingame")) {
			closeAndNotify();
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"sdk_pay_onekeyzifu_next"));

		findViewById(
				MResource.getIdByName(getApplication(), "id", "iv_ingame"))
				.setOnClickListener(this);
		Intent intent = getIntent();

		orderId = intent.getStringExtra("ORDER_ID");
		money = intent.getIntExtra("money", 0);
		webView = (WebView) findViewById(MResource.getIdByName(
				getApplication(), "id", "wv_content"));

		backButton = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_back"));
		backButton.setOnClickListener(this);

		webView.setWebViewClient(new PayWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLoadsImagesAutomatically(true);

		CloseWindowJavaScriptInterface jsInterface = new CloseWindowJavaScriptInterface();
		jsInterface.ctx = this;
		jsInterface.money = money;

		// Page scripts can reach the interface's exposed methods through the global name ttw_w.
		webView.addJavascriptInterface(jsInterface, "ttw_w");

		// A WebView keeps a single client, so this call replaces the PayWebViewClient set above
		// and BankPayWebViewClient handles page events.
		webView.setWebViewClient(new BankPayWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("bank_pay_url"));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key starts the close task, then super.onKeyUp passes the key to
			// onBackPressed, which finishes the screen.
			closeAndNotify();

		}
		return super.onKeyUp(keyCode, event);
	}

}
