/*
 * Thin wrappers over android.util.Log that take the caller's tag, at debug and error level.
 */
package com.jalnoren.qyl.utils.tools;

import android.util.Log;

public class NewsLogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
