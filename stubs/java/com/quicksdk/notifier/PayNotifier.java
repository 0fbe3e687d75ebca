// Stand-in for the QuickSDK host: the game's pay callback.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String extras);

    void onFailed(String cpOrderId, String msg, String trace);
}
