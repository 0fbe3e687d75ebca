// Stand-in for the payment plug-in: opens the plug-in's own screen, which answers at once.
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class IpaynowPlugin {
    private static final int REQUEST_CODE = 1001;

    static String respCode = "02";
    static String errorCode = "";
    static String respMsg = "用户取消";

    public static void pay(Activity activity, String orderParams) {
        Intent intent = new Intent(activity, IpaynowPluginActivity.class);
        intent.putExtra("orderParams", orderParams);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    // A test's own call: the answer the plug-in screen gives from now on.
    public static void setAnswer(String respCode, String errorCode, String respMsg) {
        IpaynowPlugin.respCode = respCode;
        IpaynowPlugin.errorCode = errorCode;
        IpaynowPlugin.respMsg = respMsg;
    }
}
