/*
 * Static helpers that open WebViewActivity with a URL, optional extra query text, a title and a
 * flag for showing the title bar. The shorter overloads fill in empty params or title; the
 * NotTitleView variants pass false and the Title variants pass true.
 */
package com.jalnoren.qyl.mvp.ui.dialog.prompt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.qyl.mvp.ui.webactivity.WebViewActivity;

public class WebViewIntent {

    public static void gotoH5NotTitleView(Context context, String url) {
        gotoH5Title(context, url, "", "", false);
    }
    public static void gotoH5NotTitleView(Context context, String url, String params) {
        gotoH5Title(context, url, params, "", false);
    }
    public static void gotoH5Title(Context context, String url, String title) {
        gotoH5Title(context, url, "", title, true);
    }
    public static void gotoH5Title(Context context, String url, String params, String title) {
        gotoH5Title(context, url, params, title, true);
    }

    public static void gotoH5Title(Context context, String url, String params, String title, boolean titleView) {
        // A null or empty url returns without starting anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // Example: url "page" with params "x=1" becomes "page?&x=1"; "page?y=2" becomes
        // "page?y=2&x=1"; "page" with empty params becomes "page?".
        if (!builder.toString().contains("?")) {//没有参数
            builder.append("?");
        }
        if (!TextUtils.isEmpty(params)) {//有参数传入
            builder.append("&");
            builder.append(params);
        }
        intent.putExtra("intent_url", builder.toString());
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_web_titleView", titleView);
        context.startActivity(intent);
    }

}
