/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.jalnoren.qyl.utils.tools;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "qyl";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
