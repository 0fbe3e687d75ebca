/*
 * Main-looper handler for the poll result. A what of 1 means success; any other value, 0 included,
 * means failure and also opens the service dialog. Both cases set PayConfig.isPaySuccess and the
 * tip text and stop the help icon's animation.
 */
package com.game.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.sdk.config.PayConfig;

/**
 * 订单状态结果：更新提示，失败时弹出客服对话框
 */
class NextDealHandler extends Handler {

	final MoblieCardNextDealActivity activity;

	NextDealHandler(MoblieCardNextDealActivity moblieCardNextDealActivity) {
		// Bound to the main looper so the poll thread can post UI updates.
		super(Looper.getMainLooper());
		activity = moblieCardNextDealActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.statusCode = msg.what;
		if (msg.what == 1) {
			PayConfig.isPaySuccess = true;
			activity.orderTipText.setText("充值成功");
		} else {
			PayConfig.isPaySuccess = false;
			activity.orderTipText.setText("充值失败，订单未支付成功");
			activity.showServiceDialog();
		}
		activity.helpIcon.clearAnimation();
	}
}
