package com.jalnoren.qyl.utils.tools;

public class StringUtils {
    /**
     * True for an http:// or https:// address.
     */
    public static boolean isHttpUrl(String url) {
        return url != null && url.matches("(?i)^https?://.+");
    }
}
