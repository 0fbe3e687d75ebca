/*
 * Exposes the channel's float-window controls through QuickSDK's extension API. Only function
 * codes 103 and 104 are reported as supported, and calling them shows or removes the SDKManager
 * float view. Any other code does nothing, and callFunction always returns an empty string.
 */
package com.quicksdk.apiadapter.damaizhushou;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.SDKManager;
import com.quicksdk.apiadapter.IExtendAdapter;

/**
 * ps:API适配器实现类
 * 1.请不要在类中定义自己的成员变量
 * 2.请不要把代码写到API方法以外
 */
public class ExtendAdapter implements IExtendAdapter {

    private final String channelName = "channel extend damaizhushou";

    //保持单例
    static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();

        private AdapterHolder() {
        }
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public boolean isFunctionSupported(int functionCode) {
        Log.d(channelName, "isSupportedFunc");
        boolean result = false;
        switch (functionCode) {
            // 显示悬浮窗
            case 103:
            // 隐藏悬浮窗
            case 104:
                result = true;
                break;
        }
        return result;
    }

    @Override
    public String callFunction(Activity activity, int functionCode) {
        Log.d(channelName, "callFunction");
        String result = "";
        switch (functionCode) {
            // 显示悬浮窗
            case 103: {
                SDKManager sdkManager = SDKManager.getInstance(activity);
                sdkManager.showFloatView();
                break;
            }
            // 隐藏悬浮窗
            case 104: {
                SDKManager sdkManager = SDKManager.getInstance(activity);
                sdkManager.removeFloatView();
                break;
            }
        }
        return result;
    }
}
