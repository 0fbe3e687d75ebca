/*
 * JavaScript bridge for the payment page. closeWindow reports success with the stored money to
 * ChargeActivity's static listener and then finishes ctx, so both fields must be set before the
 * page can call it.
 */
package com.game.sdk.domain;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.game.sdk.ui.ChargeActivity;

/**
 * 支付页面的js接口：页面支付完成后调用closeWindow()
 */
public class CloseWindowJavaScriptInterface {
	public Activity ctx;
	public int money;

	@JavascriptInterface
	public void closeWindow() {
		PaymentCallbackInfo info = new PaymentCallbackInfo();
		info.money = money;
		info.msg = "支付成功";
		ChargeActivity.paymentListener.paymentSuccess(info);
		ctx.finish();
	}
}
