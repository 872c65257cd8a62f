/*
 * Logs each outgoing request before it is sent: its URL, its method when the method is POST, and
 * the body text when the body is textual. It then passes an unmodified rebuild of the request down
 * the chain.
 */
package com.jalnoren.qyl.http.intercepter;

import com.jalnoren.qyl.app.App;
import com.jalnoren.qyl.utils.tools.NewsLogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder builder = oldRequest.newBuilder();
        NewsLogUtils.log(App.getAppManager().TAG, "intercept----初始化请求");
        String url = oldRequest.url().toString();
        if ("POST".equals(oldRequest.method())) {
            NewsLogUtils.log(App.getAppManager().TAG + "-http-url", (url + "\t\t" + oldRequest.method()));
        } else {
            NewsLogUtils.log(App.getAppManager().TAG + "-http-url", (url));
        }
        RequestBody requestBody = oldRequest.body();
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            // Only bodies whose media subtype isText accepts are printed, so binary uploads are
            // kept out of the log.
            if (mediaType != null && isText(mediaType)) {
                NewsLogUtils.log(App.getAppManager().TAG + "-http-param", bodyToString(oldRequest));
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Matches on the subtype only: application/json; charset=utf-8 gives json and counts as text,
     * while image/png gives png and does not.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType == null) return false;
        return "text".equals(mediaType.subtype())
                || "json".equals(mediaType.subtype())
                || "xml".equals(mediaType.subtype())
                || "html".equals(mediaType.subtype())
                || "webviewhtml".equals(mediaType.subtype())
                || "x-www-form-urlencoded".equals(mediaType.subtype());
    }


    /**
     * Writes the body into an in-memory Buffer and decodes it as UTF-8. A write failure returns a
     * fixed message instead of throwing, so an IOException while logging does not abort the
     * request.
     */
    public static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            if (copy == null) {
                return "";
            }

            final Buffer buffer = new Buffer();
            if (copy.body() == null) {
                return "";
            }

            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }
}
