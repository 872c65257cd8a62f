/*
 * Logs each reply body as parsed JSON, or logs the parse exception when the body is not JSON, and
 * returns the response untouched.
 */
package com.jalnoren.qyl.http.intercepter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnoren.qyl.app.App;
import com.jalnoren.qyl.utils.tools.NewsLogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody copies up to 1 MiB without consuming the body, so HttpClient can still read it
        // with string() afterwards. Longer bodies reach the parser truncated.
        String body = response.peekBody(1024 * 1024).string();
        try {
            JSONObject responseJson = JSON.parseObject(body);
            NewsLogUtils.log(App.getAppManager().TAG + "-result", responseJson.toString());
        } catch (Exception e) {
            NewsLogUtils.log(App.getAppManager().TAG + "-result", e.toString());
        }
        return response;
    }
}
