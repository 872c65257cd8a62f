/*
 * Collects server addresses as string constants: two base hosts, two full web page links, and
 * relative API paths that begin with a slash.
 */
package com.jalnoren.qyl.app;

public class HttpUrl {

    /**
     * Both base hosts currently hold the same value.
     */
    public static final String str_http = "http://test.server.example";
    /**
     * 测试
     */
    public static final String str_http_debug = "http://test.server.example";


    /**
     * These links and the path fields below are not final, so any code can reassign them at
     * runtime.
     */
    public static String HTTP_WEB_qyl_userRule = "http://image.server.example/qyl_userRule.html";
    public static String HTTP_WEB_qyl_yinsiRule = "http://image.server.example/qyl_yinsiRule.html";

    /**
     * 新闻种类头条
     */
    public static String Http_NewsCatr = "/yuumi/app/news/newsCate";
    /**
     * 根据文章id列表获取对应的列表属性及文章
     */
    public static String Http_NewsArticle = "/yuumi/app/news/newsArticle";
    /**
     * 文章内容
     */
    public static String Http_NewsContent = "/yuumi/app/news/newsContent";
    /**
     * 提交修改建议
     */
    public static String  Http_collectFeedbackTmp = "/yuumi/app/common/collectFeedbackTmp";


}
