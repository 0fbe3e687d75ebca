// Stand-in for the QuickSDK host: the game's logout callback.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
