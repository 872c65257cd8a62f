/*
 * Integer request identifiers grouped by tens: news requests in the 10s, user requests in the 20s.
 */
package com.jalnoren.qyl.http.enumerate;

public class HttpUrlStatus {

    public static int HttpNewsCatr = 10;
    public static int HttpNewsArticle = 11;
    public static int HttpNewsContent = 12;

    //user
    public static int HttpUserFeedback = 21;

}
