// Stand-in for the QuickSDK host: the channel's extra-function adapter.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {
    boolean isFunctionSupported(int functionCode);

    String callFunction(Activity activity, int functionCode);
}
