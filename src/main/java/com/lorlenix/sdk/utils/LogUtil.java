/*
 * Writes debug-level messages to logcat under the fixed tag "WySDK".
 */
package com.lorlenix.sdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "WySDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
