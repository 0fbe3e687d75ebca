/*
 * Shows the progress screen for a submitted card order. onCreate reads ORDER_ID and CHARGE_MONEY,
 * shows the order id beside a spinning help icon, and runs StatusPollCallback for this activity on
 * the shared TaskExecutor. Leaving through the back text or the back key reports to
 * ChargeActivity.paymentListener. When PayConfig.isPaySuccess is set it reports success with the
 * charged amount, otherwise an error with code 2 and amount 0. showServiceDialog opens a
 * customer-service notice.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.SDKService;
import com.game.sdk.config.PayConfig;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.MResource;
import com.game.sdk.util.TaskExecutor;

public class MoblieCardNextDealActivity extends Activity implements
		View.OnClickListener {

	String orderId;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread and work posted
	 * to it may touch views.
	 */
	Handler handler = new NextDealHandler(this);

	boolean isActive = true;
	Activity hostActivity;

	private TextView backButton;

	int money;
	int statusCode = 1;

	TextView orderTipText;

	ImageView helpIcon;

	Button confirmButton;

	Dialog serviceDialog;

	/**
	 * 弹出客服电话
	 */
	final void showServiceDialog() {

		serviceDialog = new Dialog(this, MResource.getIdByName(getApplication(),
				"style", "customDialog"));
		// Not cancelable, so the back key and outside taps leave it open; only the sure button
		// gets a listener.
		serviceDialog.setCancelable(false);
		View contentView = getLayoutInflater().inflate(MResource.getIdByName(getApplication(), "layout","ttw_order_fail"), null);
		TextView tipTv = (TextView)contentView.findViewById(MResource.getIdByName(getApplication(), "id","tv_tip_title"));
		
		// Html.fromHtml renders the line breaks and coloured spans; the values come from static
		// SDKService fields as they stand when the dialog opens.
		tipTv.setText(Html.fromHtml("如有疑问，<br>请拨打客服热线：<font color=\"#0202ef\">"+SDKService.serverId+"</font><br>或联系客服QQ：<font color=\"#0202ef\">"+SDKService.deviceId+"</font>"));
		View sureView = contentView.findViewById(MResource.getIdByName(getApplication(), "id","btn_sure"));
		sureView.setOnClickListener(new ServiceDialogClickListener(this));
		serviceDialog.setContentView(contentView);
		serviceDialog.show();
	}

	/**
	 * One full turn about the view's centre every second, restarting endlessly.
	 */
	public Animation createRotateAnimation() {
		RotateAnimation ra = new RotateAnimation(0f,
				360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		ra.setDuration(1000);
		ra.setRepeatCount(Animation.INFINITE);
		ra.setRepeatMode(Animation.RESTART);

		return ra;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		// backButton is bound and given this listener only when money is non-zero.
		if (v.getId() == backButton.getId()) {
			// The static flag is read at the moment of leaving, and its value picks which listener
			// callback runs.
			if(PayConfig.isPaySuccess){
				PaymentCallbackInfo info =new PaymentCallbackInfo();
				info.money=money;
				info.msg="充值成功，正在处理发放金币（1~10分钟）";
				ChargeActivity.paymentListener.paymentSuccess(info);
			}else{
				PaymentErrorMsg error =new PaymentErrorMsg();
				error.code=2;
				error.msg="支付未成功";
				error.money=0;
				ChargeActivity.paymentListener.paymentError(error);
			}
			
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout",
				"sdk_order_dealing"));
		hostActivity = this;
		Intent intent = getIntent();

		orderId = intent.getStringExtra("ORDER_ID");
		money = intent.getIntExtra("CHARGE_MONEY", 0);

		// A zero amount, including a missing extra, leaves the views unbound and starts no
		// polling; the screen stays open with only a toast.
		if (money == 0) {
			Toast.makeText(getApplication(), "充值失败！请重试！",
					Toast.LENGTH_SHORT).show();
		} else {

			backButton = (TextView) findViewById(MResource.getIdByName(
					getApplication(), "id", "tv_back"));
			backButton.setOnClickListener(this);

			orderTipText = (TextView) findViewById(MResource.getIdByName(
					getApplication(), "id", "tv_order_tip"));
			TextView orderTxt = (TextView) findViewById(MResource.getIdByName(
					getApplication(), "id", "tv_orderid"));

			helpIcon = (ImageView) findViewById(MResource.getIdByName(
					getApplication(), "id", "help"));
			helpIcon.startAnimation(createRotateAnimation());
			// An empty order id closes the screen without calling the payment listener.
			if (TextUtils.isEmpty(orderId)) {
				Toast.makeText(getApplication(), "生成订单号失败，请重试！",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				orderTxt.setText(orderId);
				// Polling starts only when both a non-zero amount and an order id are present.
				TaskExecutor.getInstance().execute(new StatusPollCallback(this));

			}

		}

	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key reports to the listener here. super.onKeyUp then passes the key to
		// onBackPressed, which closes the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(PayConfig.isPaySuccess){
				PaymentCallbackInfo info =new PaymentCallbackInfo();
				info.money=money;
				info.msg="充值成功，正在处理发放金币（1~10分钟）";
				ChargeActivity.paymentListener.paymentSuccess(info);
			}else{
				PaymentErrorMsg error =new PaymentErrorMsg();
				error.code=2;
				error.msg="支付未成功";
				error.money=0;
				ChargeActivity.paymentListener.paymentError(error);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

}
