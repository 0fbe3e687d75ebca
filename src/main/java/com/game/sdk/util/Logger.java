/*
 * Writes debug messages under one fixed log tag.
 */
package com.game.sdk.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "game_sdk";

	public static void log(String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(TAG, String.valueOf(msg));
	}
}
