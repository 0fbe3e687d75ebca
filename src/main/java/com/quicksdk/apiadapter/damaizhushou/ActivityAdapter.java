/*
 * Lifecycle adapter for the channel SDK, shared as a single instance through a lazily loaded
 * holder class. onApplicationInit must run first: it stores the application context used by
 * getResId and builds the log tag that other adapters read. Pause and resume hide and show the
 * SDKManager float view, and destroying the activity ends the process.
 */
package com.quicksdk.apiadapter.damaizhushou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.game.sdk.SDKManager;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

/**
 * ps:API适配器实现类
 * 1.请不要在类中定义自己的成员变量
 * 2.请不要把代码写到API方法以外
 */
public class ActivityAdapter implements IActivityAdapter {

    public static String logTag = "";//渠道SDK API标签

    //保持单例
    static class AdapterHolder {
        static ActivityAdapter instance = new ActivityAdapter();

        private AdapterHolder() {
        }
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * 上下文
     */
    private static Context context;


    /**
     * Looks up a resource id by name and type in the app's package, returning 0 when no such
     * resource exists; it needs onApplicationInit to have stored the context.
     */
    public static int getResId(String resName, String resType) {
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

    @Override
    public void onApplicationInit(Context context) {
        ActivityAdapter.context = context;
        // The tag is "channel." followed by the quicksdk_channel_name config value.
        logTag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.d(logTag, "onApplicationInit");

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(logTag, "onActivityResult");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(logTag, "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(logTag, "onDestroy");
        // Terminates the whole process right after the activity is destroyed.
        System.exit(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(logTag, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(logTag, "onPause");
        SDKManager sdkManager = SDKManager.getInstance(activity);
        sdkManager.removeFloatView();
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(logTag, "onResume");


        // The float view is shown again only when UserAdapter reports user info for this activity.
        if (UserAdapter.getInstance().getUserInfo(activity)!=null) {
            SDKManager sdkManager = SDKManager.getInstance(activity);
            sdkManager.showFloatView();
        }


    }

    @Override
    public void onStop(Activity activity) {
        Log.i(logTag, "onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(logTag, "onRestart");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(logTag, "onStart");

    }
}
