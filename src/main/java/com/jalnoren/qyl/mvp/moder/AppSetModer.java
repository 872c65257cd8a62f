/*
 * Sends a feedback form as a JSON body through HttpClient and reports the outcome to the
 * RequestDataListener held by BaseModer.
 */
package com.jalnoren.qyl.mvp.moder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalnoren.qyl.app.HttpUrl;
import com.jalnoren.qyl.base.mvp.BaseModer;
import com.jalnoren.qyl.http.HttpClient;
import com.jalnoren.qyl.http.interfaces.NetCallback;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;

public class AppSetModer extends BaseModer {

    public AppSetModer(RequestDataListener listener, Context context) {
        super(listener, context);
    }

    /**
     * type is not sent to the server; it only tags the callback so the listener can tell this
     * reply apart. The fields are added onto the default JSON object supplied by HttpClient.
     */
    public void CollectFeedbackTmp(int type, int channel,String contact, String message, String userId){
        url= HttpUrl.Http_collectFeedbackTmp;
        JSONObject jsonObject= HttpClient.getInstance().getJsonDefault();
        jsonObject.put("channel",channel);
        jsonObject.put("contact",contact);
        jsonObject.put("message",message);
        jsonObject.put("userId",userId);
        HttpClient.getInstance().sendHttp(url, jsonObject, new NetCallback() {
            @Override
            public void success(String body) {
                // The raw body goes to the listener with code 0.
                listener.onLoadDatas(body,type,0);
            }

            @Override
            public void failed(int code, String error) {
                // No throwable exists on this path, so null is passed along with the HTTP layer's
                // code and error text.
                listener.onFailure(null,type,code,error);
            }
        });

    }
}
