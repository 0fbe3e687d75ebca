/*
 * Handles channel SDK start-up and shutdown, with one shared instance like the other adapters.
 * init obtains the SDKManager for the activity and then reports success to the QuickSDK init
 * notifier. exit recycles that manager before reporting to the exit notifier. Exceptions in either
 * are reported to ExCollector and logged through printThrowableInfo, which PayAdapter also uses.
 */
package com.quicksdk.apiadapter.damaizhushou;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.SDKManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * ps:API适配器实现类
 * 1.请不要在类中定义自己的成员变量
 * 2.请不要把代码写到API方法以外
 */
public class SdkAdapter implements ISdkAdapter {

    private static String logTag = "channel sdk damaizhushou";

    //保持单例
    static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {
        }
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Logs the full stack trace of a throwable, between begin and end marker lines, under this
     * adapter's tag.
     */
    public static void printThrowableInfo(Throwable ex) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        Log.e(logTag, sw.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }

    @Override
    public String getChannelSdkVersion() {
        return "2.0.2";
    }

    @Override
    public String getSdkSubVersion() {
        return "0.0.1";
    }

    @Override
    public void init(Activity activity) {
        try {
            Log.d(logTag, "init");

            // Success is reported only after this call returns; any exception it throws takes the
            // failure path below.
            SDKManager.getInstance(activity);

            if (QuickSDK.getInstance().getInitNotifier() != null) {
                QuickSDK.getInstance().getInitNotifier().onSuccess();
            }
            Log.d(logTag, "init success");

        } catch (Exception e) {
            Log.d(logTag, "init Exception ");
            ExCollector.reportError(e, ExNode.INIT);
            printThrowableInfo(e);
            if (QuickSDK.getInstance().getInitNotifier() != null) {
                QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return false;
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(logTag, "exit");
        try {

            SDKManager sdkManager = SDKManager.getInstance(activity);
            sdkManager.recycle();


            if (QuickSDK.getInstance().getExitNotifier() != null) {
                QuickSDK.getInstance().getExitNotifier().onSuccess();
            }
            Log.d(logTag, "exit success");
        } catch (Exception e) {
            Log.d(logTag, "exit Exception");
            // When exit fails the exit notifier is not called at all; the error is only reported
            // and logged.
            ExCollector.reportError(e, ExNode.EXIT);
            printThrowableInfo(e);
        }
    }

    @Override
    public void checkUpdate(Activity activity) {

    }

}
