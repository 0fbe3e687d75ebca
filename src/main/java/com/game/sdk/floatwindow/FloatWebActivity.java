/*
 * Web page opened from the float menu: it shows the title from the intent and POSTs the login
 * JSON, plus the user name, to the intent's url.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.SDKService;
import com.game.sdk.util.MResource;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗页面（用户中心、礼包、客服）：以POST带上登录信息打开
 */
public class FloatWebActivity extends Activity {
	JSONObject postParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_float_web"));
		TextView titleView = (TextView) findViewById(MResource.getIdByName(this,
				"id", "tv_title"));
		titleView.setText(getIntent().getStringExtra("title"));

		// The user name goes under key c, the same key LoginTask uses for the account.
		postParams = SDKService.gameInfo.toLoginJson();
		try {
			postParams.put("c", SDKService.userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		WebView webView = (WebView) findViewById(MResource.getIdByName(this,
				"id", "wv_content"));
		// JavaScript is on and PostWebViewClient handles navigation; postUrl sends the JSON text
		// as UTF-8 body bytes.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PostWebViewClient(this));
		webView.postUrl(getIntent().getStringExtra("url"),
				EncodingUtils.getBytes(postParams.toString(), "UTF-8"));
	}
}
