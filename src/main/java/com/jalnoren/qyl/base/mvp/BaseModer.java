/*
 * Holds the request listener and Context it is given and starts url at HttpClient.baseUrl().
 * urlBuilder is a public field that the constructor leaves unset.
 */
package com.jalnoren.qyl.base.mvp;

import android.content.Context;

import com.jalnoren.qyl.http.HttpClient;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;

import okhttp3.HttpUrl;

public class BaseModer {
    public HttpUrl.Builder urlBuilder;
    public String url;
    public Context mContext;
    public BaseModer(RequestDataListener listener, Context mContext){
        this.listener=listener;
        this.mContext=mContext;
        url = HttpClient.baseUrl();
    }

    public RequestDataListener listener;
}
