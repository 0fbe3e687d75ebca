/*
 * Singleton entry point for the game. The first getInstance loads config, reads ANDROID_ID,
 * creates the shared SdkRequest in SDKService.gameInfo and starts the channel fetch; later calls
 * only update acontext. showLogin and showPay pass their listeners to the screens through static
 * fields before starting them. showPay also fills gameInfo, so the later order tasks send the
 * role, server, product and cp order id.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.SdkRequest;
import com.game.sdk.floatwindow.FloatWindow;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.ui.LoginActivity;
import com.game.sdk.util.AppInfo;
import com.game.sdk.util.TaskExecutor;

import org.json.JSONObject;

/**
 * SDK入口：首次getInstance读取配置并初始化渠道
 */
public class SDKManager {
	/** 最近一次传入的上下文 */
	public static Context acontext;
	static SDKManager instance;
	private FloatWindow floatWindow;

	public static synchronized SDKManager getInstance(Context context) {
		// This runs on every call, not only the first, so the float window follows the latest
		// activity.
		acontext = context;
		if (instance == null) {
			instance = new SDKManager();
			AppInfo.initConfig(context);
			SDKService.deviceId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			SDKService.gameInfo = new SdkRequest();
			SDKService.gameInfo.appId = SDKService.appId;
			new ChannelInitTask(instance).execute();
		}
		return instance;
	}

	public void showLogin(Activity activity, boolean cancelable,
			OnLoginListener listener) {
		LoginActivity.loginListener = listener;
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("cancelable", cancelable);
		activity.startActivity(intent);
	}

	/**
	 * 悬浮窗显示在当前Activity的窗口中
	 */
	public void showFloatView() {
		// FloatWindow adds its view to one activity's content, so a different acontext needs a new
		// window, and the old view is taken out first.
		if (floatWindow == null || floatWindow.context != acontext) {
			removeFloatView();
			floatWindow = new FloatWindow(acontext);
		}
		floatWindow.show();
	}

	public void removeFloatView() {
		if (floatWindow != null) {
			floatWindow.remove();
		}
	}

	public void showPay(Activity activity, String roleId, String money,
			String serverId, String productName, String productDesc,
			String cpOrderId, OnPaymentListener listener) {
		SDKService.gameInfo.roleId = roleId;
		SDKService.gameInfo.serverId = serverId;
		SDKService.gameInfo.productName = productName;
		SDKService.gameInfo.cpOrderId = cpOrderId;
		ChargeActivity.paymentListener = listener;
		SDKService.startSdkService(activity);

		Intent intent = new Intent(activity, ChargeActivity.class);
		intent.putExtra("roleid", roleId);
		intent.putExtra("serverid", serverId);
		// money must parse as a whole number; "6.00" throws NumberFormatException before the
		// screen starts.
		intent.putExtra("money", Integer.parseInt(money));
		intent.putExtra("productname", productName);
		intent.putExtra("productdesc", productDesc);
		intent.putExtra("attach", cpOrderId);
		activity.startActivity(intent);
	}

	public void submitExtendData(int type, JSONObject data) {
		// Event reports run on the shared executor instead of the caller's thread.
		TaskExecutor.getInstance().execute(new EventReportRunnable(this, type, data));
	}

	public void recycle() {
		new LogoutTask(this).execute();
	}
}
