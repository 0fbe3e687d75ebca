// Stand-in for the QuickSDK host: its error collector; it only logs the error.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable error, ExNode node) {
        Log.e("ExCollector", "error at " + node, error);
    }
}
