/*
 * Starts a payment through the IpaynowPlugin library. onCreate reads the role, server, amount,
 * product and attach extras. requestOrder then fills the PreSignMessageUtil fields, shows a
 * progress dialog and starts NowpayOrderTask. startPay hands orderParams to the plugin when a
 * network is connected, and the plugin's outcome returns through onActivityResult. Each ending
 * reports to ChargeActivity.paymentListener, then finishes this activity and the ChargeActivity
 * entry held by ActivityStack.
 */
package com.game.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.game.sdk.SDKService;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.utils.PreSignMessageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NowpayActivity extends BaseActivity {
	String roleId;
	String serverId;
	int money;
	String productName;
	String productDesc;
	String payAddress;
	String attach;

	Context appContext;

	PreSignMessageUtil payUtil = new PreSignMessageUtil();

	final void startPay() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no connected network, or if the plugin call throws, control falls through to the
		// failure report below.
		if (networkInfo != null && networkInfo.isConnected()) {
			try {
				IpaynowPlugin.pay(this, orderParams);
				// Returning here keeps the activity open so it can receive the plugin's result.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Failure reports code 3 with the requested amount, then closes both this screen and
		// ChargeActivity.
		PaymentErrorMsg error = new PaymentErrorMsg();
		error.code = 3;
		error.msg = "支付失败";
		error.money = money;
		ChargeActivity.paymentListener.paymentError(error);
		finish();
		ActivityStack.getInstance().finishActivity("ChargeActivity");
	}

	String orderParams = null;

	private void fillOrderParams() {
		payUtil.appId = "#appid#";
		payUtil.mhtCharset = "UTF-8";
		payUtil.mhtCurrencyType = "156";
		// The amount is money times 100 as text, so money 6 gives "600" and a missing extra gives
		// "0".
		payUtil.mhtOrderAmt = Integer.toString(money * 100);
		payUtil.mhtOrderDetail = productDesc;
		payUtil.mhtOrderName = productName;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.CHINA);
		// A 14-digit timestamp taken from the device clock.
		payUtil.mhtOrderStartTime = sdf.format(new Date());
		payUtil.mhtOrderTimeOut = "3600";

		payUtil.mhtOrderType = "01";
		// The caller's attach extra goes into the reserved field.
		payUtil.mhtReserved = attach;

		payUtil.notifyUrl = "http://sdk.gameportal.example/nowpay/api/notify.php?token="
				+ SDKService.token;

		payUtil.mhtOrderNo = "#orderid#";
		payUtil.payChannelType = "#ChannelType#";
	}

	public void requestOrder() {
		fillOrderParams();

		DialogUtil.showDialog(this, "正在努力的加载...");

		new NowpayOrderTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored: no callback is sent and the activity stays open.
		if (null != data) {
            String status = data.getExtras().getString("respCode");
            String errorCode  = data.getExtras().getString("errorCode");
            String respMsg = data.getExtras().getString("respMsg");
            // respCode "00" reports success and "02" reports a cancel with code 2. Any other value
            // reports code 3 with the plugin's error code and message.
            if(status.equals("00")){

            	PaymentCallbackInfo info =new PaymentCallbackInfo();
            	info.money=money;
            	info.msg="支付成功";
            	ChargeActivity.paymentListener.paymentSuccess(info);
            }else if(status.equals("02")){
				PaymentErrorMsg error =new PaymentErrorMsg();
				error.code=2;
				error.msg="支付取消";
				error.money=money;
				ChargeActivity.paymentListener.paymentError(error);
            }else{
            	PaymentErrorMsg error =new PaymentErrorMsg();
				error.code=3;
				error.msg="错误编码： "+errorCode+",错误信息：=="+respMsg;
				error.money=money;
				Logger.log("pay:错误编码： "+errorCode+"错误信息：=="+respMsg);
            	ChargeActivity.paymentListener.paymentError(error);
            }
            // Every handled result closes this screen and ChargeActivity.
            finish();
            ActivityStack.getInstance().finishActivity("ChargeActivity");
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(MResource.getIdByName(this, "layout", "sdk_alipay_pay"));
		appContext = getApplicationContext();

		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		serverId = intent.getStringExtra("serverid");
		money = intent.getIntExtra("money", 0);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		attach = intent.getStringExtra("attach");

		// The order request starts as soon as the extras are read, with no user action.
		requestOrder();

		super.onCreate(savedInstanceState);
	}

}
