// Stand-in for the QuickSDK host: its login check; the token check is not rebuilt,
// the user is handed straight to the login notifier.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {
    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier loginNotifier) {
        if (loginNotifier != null) {
            loginNotifier.onSuccess(userInfo);
        }
    }
}
