// Stand-in for the QuickSDK host: the channel's init/exit adapter.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    String getChannelSdkVersion();

    String getSdkSubVersion();

    void init(Activity activity);

    boolean isShowExitDialog();

    void exit(Activity activity);

    void checkUpdate(Activity activity);
}
