/*
 * isFastClick returns true, and records the time, only when over 1000 ms have passed since its
 * last true.
 */
package com.jalnoren.qyl.utils.tools;

public class Utils {
    private static long lastClick = 0;

    public static boolean isFastClick() {
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }
}
