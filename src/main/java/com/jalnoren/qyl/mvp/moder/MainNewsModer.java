/*
 * Builds three GET requests for news (categories, a paged article list, and one article's content)
 * and forwards each reply to the shared listener. Each call overwrites the url and urlBuilder
 * fields from BaseModer before sending, then reports the body with code 0, or the failure with a
 * null throwable, tagged by the caller's type.
 */
package com.jalnoren.qyl.mvp.moder;

import android.content.Context;

import com.jalnoren.qyl.app.HttpUrl;
import com.jalnoren.qyl.base.mvp.BaseModer;
import com.jalnoren.qyl.http.HttpClient;
import com.jalnoren.qyl.http.interfaces.NetCallback;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.utils.tools.LogUtils;

public class MainNewsModer extends BaseModer {

    public MainNewsModer(RequestDataListener listener, Context context) {
        super(listener, context);
    }

    public void GrtNewsCatr(int type, String cateId){
        // baseUrl plus the path must form a valid http or https URL, because okhttp's parse
        // returns null otherwise and newBuilder would then throw.
        url= HttpClient.baseUrl()+ HttpUrl.Http_NewsCatr;
        okhttp3.HttpUrl parse = okhttp3.HttpUrl.parse(url);
        urlBuilder = parse.newBuilder();
        // The cateId value is sent under the articleId query key.
        urlBuilder.addQueryParameter("articleId", cateId);
        HttpClient.getInstance().GetHttp(url, urlBuilder, new NetCallback() {
            @Override
            public void success(String body) {
                listener.onLoadDatas(body,type,0);
            }

            @Override
            public void failed(int code, String error) {
                listener.onFailure(null,type,code,error);
            }
        });

    }

    public void GrtNewsArticle(int type, String pid, String page, String size){
        url= HttpClient.baseUrl()+ HttpUrl.Http_NewsArticle;
        okhttp3.HttpUrl parse = okhttp3.HttpUrl.parse(url);
        urlBuilder = parse.newBuilder();
        LogUtils.d("GrtNewsArticle----"+pid);
        // pid must not be null. For the literal 推荐 tab no cateName filter is added; any other pid
        // is, for example pid sports with page 1 and size 10 yields
        // ?cateName=sports&page=1&size=10.
        if(!pid.equals("推荐")){
            urlBuilder.addQueryParameter("cateName", pid);
        }

        urlBuilder.addQueryParameter("page", page);
        urlBuilder.addQueryParameter("size", size);
        HttpClient.getInstance().GetHttp(url, urlBuilder, new NetCallback() {
            @Override
            public void success(String body) {
                listener.onLoadDatas(body,type,0);
            }

            @Override
            public void failed(int code, String error) {
                listener.onFailure(null,type,code,error);
            }
        });

    }

    public void GrtNewsContent(int type, String articleId){
        url= HttpClient.baseUrl()+ HttpUrl.Http_NewsContent;
        okhttp3.HttpUrl parse = okhttp3.HttpUrl.parse(url);
        urlBuilder = parse.newBuilder();
        // For example, articleId 42 becomes ?articleId=42 on the content path.
        urlBuilder.addQueryParameter("articleId", articleId);
        HttpClient.getInstance().GetHttp(url, urlBuilder, new NetCallback() {
            @Override
            public void success(String body) {
                listener.onLoadDatas(body,type,0);
            }

            @Override
            public void failed(int code, String error) {
                listener.onFailure(null,type,code,error);
            }
        });

    }

}
