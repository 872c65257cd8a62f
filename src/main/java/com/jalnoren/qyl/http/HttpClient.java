/*
 * Wraps one shared OkHttp client and sends JSON POST or plain GET requests to the app's API,
 * reporting each outcome through a NetCallback. Every call passes through RequestIntercepter,
 * which logs the outgoing request, and ResponseIntercepter, which logs the reply. Only then does
 * the callback logic in sendHttp or GetHttp classify the response. Both methods run
 * asynchronously, so the callback fires on an OkHttp worker thread rather than on the caller's
 * thread. A success hands the callback the raw response text, and a failure hands it either a
 * status code from KKZStatus.HttpResponseStatus or the server's own code, together with a message.
 */
package com.jalnoren.qyl.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnoren.qyl.app.App;
import com.jalnoren.qyl.http.enumerate.KKZStatus.HttpResponseStatus;
import com.jalnoren.qyl.http.intercepter.RequestIntercepter;
import com.jalnoren.qyl.http.intercepter.ResponseIntercepter;
import com.jalnoren.qyl.http.interfaces.NetCallback;
import com.jalnoren.qyl.utils.tools.NewsLogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    /**
     * Built once in the constructor, so every request shares the same connection pool and
     * interceptor chain.
     */
    private OkHttpClient client;
    private static HttpClient mClient;

    /**
     * Creates the single instance on first use and returns that same instance afterwards.
     */
    public static HttpClient getInstance() {
        if (mClient == null) {
            mClient = new HttpClient();
        }
        return mClient;
    }

    public static String baseUrl() {
        // The system property qyl.baseUrl points the app at another server, such as the stand-in
        // news server on this machine.
        return System.getProperty("qyl.baseUrl", "http://staging-api.example");
    }

    /**
     * Interceptors run in the order they are added, so the request is logged before the response
     * interceptor proceeds. Connecting may take up to 6 s and reading or writing up to 20 s each;
     * past those limits onFailure receives the timeout.
     */
    private HttpClient() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new RequestIntercepter())
                .addInterceptor(new ResponseIntercepter())
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .build();
    }

    /**
     * Returns a new empty object on every call, so request bodies built from it never share
     * fields.
     */
    public JSONObject getJsonDefault() {
        return new JSONObject();
    }

    /**
     * Delegates to the no-argument form, so the argument does not enter the result.
     */
    public JSONObject getJsonDefault(String gameSign) {
        return getJsonDefault();
    }

    public JSONObject getJsonDefault(Integer status, String msg) {
        return getJsonDefault();
    }

    public void sendHttp(final String url, JSONObject request, final NetCallback callback) {
        final String requestUrl = baseUrl()+url;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString());

        Request.Builder requestBuilder = new Request.Builder();
        // Asks for a fresh response from the server instead of any cached copy.
        requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());
        Request req = requestBuilder.post(requestBody).url(requestUrl).build();

        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewsLogUtils.logError(App.getAppManager().TAG, "请求失败："+ e.toString());
                callback.failed(HttpResponseStatus.ERROR, "请求失败：" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx statuses and missing bodies are reported as NODATA with the response
                // summary; ERROR is kept for transport failures in onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // string() reads the body once, and that text is reused by every check
                        // below and by the success callback.
                        String result = response.body().string();
                        NewsLogUtils.log(App.getAppManager().TAG, requestUrl+"<<<<请求成功返回：" + result);
                        if (TextUtils.isEmpty(result)) {
                            callback.failed(HttpResponseStatus.NODATA, "接口返回数据为空");
                            return;
                        }

                        // This is a substring test, not a field check: {"data":1} is rejected
                        // here, while any text that holds both words anywhere passes on to full
                        // parsing.
                        if (!result.contains("code") || !result.contains("msg")) {
                            callback.failed(HttpResponseStatus.NODATA, result);
                            return;
                        }

                        HttpResponse httpResponse = JSON.parseObject(result, HttpResponse.class);
                        NewsLogUtils.log("KanNewsSDK-http", requestUrl + "  解析数据：" + (httpResponse == null));
                        if (httpResponse == null) {
                            callback.failed(HttpResponseStatus.NODATA, "接口返回数据为空");
                            return;
                        }

                        // When the parsed reply carries a code other than STATUS_SUCCESS (1), the
                        // callback gets the server's own code and msg, so failed codes may come
                        // from the server rather than from HttpResponseStatus.
                        if (httpResponse.code != HttpResponseStatus.STATUS_SUCCESS) {
                            callback.failed(httpResponse.code, httpResponse.msg);
                            return;
                        }
                        // Success carries the raw JSON text, and callers parse the payload they
                        // expect from it.
                        callback.success(result);
                    } catch (Exception e) {
                        NewsLogUtils.logError("KanNewsSDK-http", "Exception---"+response.toString());
                        // Any read or parse error ends up here as NODATA with the exception's
                        // message.
                        callback.failed(HttpResponseStatus.NODATA, e.getLocalizedMessage());
                        return;
                    }
                } else {
                    callback.failed(HttpResponseStatus.NODATA, response.toString());
                    NewsLogUtils.logError("KanNewsSDK-http",  ""+response.toString());
                }
            }
        });
    }

    /**
     * Sends a GET to whatever builder.build() yields; url is read only for the log lines. Unlike
     * sendHttp, this sets no no-cache directive, but the response goes through the same checks in
     * the same order.
     */
    public void GetHttp(final String url, HttpUrl.Builder builder, final NetCallback callback) {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(builder.build());
        Request req = requestBuilder.build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewsLogUtils.logError(App.getAppManager().TAG, "请求失败："+ e.toString());
                callback.failed(HttpResponseStatus.ERROR, "请求失败：" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String result = response.body().string();
                        NewsLogUtils.log(App.getAppManager().TAG, url+"<<<<请求成功返回：" + result);
                        if (TextUtils.isEmpty(result)) {
                            callback.failed(HttpResponseStatus.NODATA, "接口返回数据为空");
                            return;
                        }

                        if (!result.contains("code") || !result.contains("msg")) {
                            callback.failed(HttpResponseStatus.NODATA, result);
                            return;
                        }

                        HttpResponse httpResponse = JSON.parseObject(result, HttpResponse.class);
                        NewsLogUtils.log(App.getAppManager().TAG, url + "  解析数据：" + (httpResponse == null));
                        if (httpResponse == null) {
                            callback.failed(HttpResponseStatus.NODATA, "接口返回数据为空");
                            return;
                        }

                        if (httpResponse.code != HttpResponseStatus.STATUS_SUCCESS) {
                            callback.failed(httpResponse.code, httpResponse.msg);
                            return;
                        }
                        callback.success(result);
                    } catch (Exception e) {
                        NewsLogUtils.logError(App.getAppManager().TAG, "Exception---"+response.toString());
                        callback.failed(HttpResponseStatus.NODATA, e.getLocalizedMessage());
                        return;
                    }
                } else {
                    callback.failed(HttpResponseStatus.NODATA, response.toString());
                    NewsLogUtils.logError(App.getAppManager().TAG,  ""+response.toString());
                }
            }
        });
    }
}
