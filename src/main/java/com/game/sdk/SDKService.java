/*
 * An Android service whose static fields hold the SDK session, configuration, channel list and
 * currency data shared by the SDK's tasks. startSdkService starts it only when isServiceRunning
 * finds no running instance. Each onStartCommand queues the currency refresh and a background
 * runnable on TaskExecutor when a game order id is set. It then posts a foreground notification
 * and returns START_STICKY. LogoutTask later clears running and stops the service.
 */
package com.game.sdk;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.ConfigInfo;
import com.game.sdk.domain.DesDeclaration;
import com.game.sdk.domain.SdkRequest;
import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;
import com.game.sdk.util.TaskExecutor;

import java.util.List;

public class SDKService extends Service {

	public static String uid;
	public static String token;
	public static String userName;
	public static String serverId;
	public static String deviceId;
	public static String extraInfo;
	public static String appId;
	public static String channelCode;
	public static ConfigInfo config;
	public static SdkRequest gameInfo;
	public static byte[] keyBytes;
	public static byte[] dataBytes;
	public static char[] alphabet;
	public static ChannelInfo[] channels;
	public static Bitmap bannerBitmap;
	public static String imageUrl;
	public static int ptbAmount;
	public static int ptbRate;
	/**
	 * LogoutTask resets this to false just before stopping the service.
	 */
	public static boolean running = false;
	static DesDeclaration desDeclaration;
	public static int initState = 1;
	public static String currencyName = "平台币";
	private static Context serviceContext;

	public SDKService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service unbindable, so it is used only through startService.
		return null;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showForegroundNotification() {
		// The icon is looked up by resource name. The text is empty, and the PendingIntent wraps
		// an empty Intent.
		Notification notification = new Notification(MResource.getIdByName(this, "drawable", "sdk_icon"),
				"", System.currentTimeMillis());
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		notification.setLatestEventInfo(this, "", "", contentIntent);
		// Notification id 1 keeps the service in the foreground state and ties the notification to
		// its lifetime.
		startForeground(1, notification);
	}

	public static void startSdkService(Context ctx) {
		Logger.log("Service==启动");
		// Because of this check, a repeat call sends no second start command, and serviceContext
		// is recorded only when a start is issued.
		if (!isServiceRunning(ctx)) {
			serviceContext = ctx;
			Intent service = new Intent(ctx, SDKService.class);
			service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startService(service);
		}
        Logger.log("Service==结束");
	}

	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context mContext) {

		boolean isWork = false;

		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE puts no cap on the list. The loop below matches entries by fully
		// qualified class name.
		List<ActivityManager.RunningServiceInfo> mServiceList = am
				.getRunningServices(Integer.MAX_VALUE);

		if ((mServiceList == null) || (mServiceList.size() == 0)) {
			isWork = false;
		} else {
			for (int i = 0; i < mServiceList.size(); i++) {
				if (mServiceList.get(i).service.getClassName().equals(
						SDKService.class.getName())) {
					isWork = true;
					break;
				}
			}
		}
		return isWork;

	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Both runnables need a non-empty cpOrderId, which PtbRefreshRunnable sends in its
		// request.
		if (gameInfo != null && gameInfo.cpOrderId != null
				&& !"".equals(gameInfo.cpOrderId)) {
			TaskExecutor.getInstance().execute(new PtbRefreshRunnable(this));
			TaskExecutor.getInstance().execute(new ServiceBackgroundRunnable(this));
		}

		showForegroundNotification();
		// START_STICKY asks the system to recreate the service if it is killed.
		return Service.START_STICKY;
	}
}
