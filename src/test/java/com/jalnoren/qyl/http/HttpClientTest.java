/*
 * Drives HttpClient's GET and POST paths against AppHost.SERVER and a throwaway JDK HttpServer.
 * The Reply class records which NetCallback method ran, and the get and post helpers block in
 * AppHost.waitFor until it has. Tests check the body passed to success for code 1 and the messages
 * written under the AppManager TAG with suffixes. The failure codes for a server refusal, an
 * unknown path, an empty body and a dead server are checked too. The qyl.baseUrl system property
 * chooses where POST paths go, so an @After method puts it back after a test points it elsewhere.
 */
package com.jalnoren.qyl.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.app.App;
import com.jalnoren.qyl.app.HttpUrl;
import com.jalnoren.qyl.http.enumerate.KKZStatus.HttpResponseStatus;
import com.jalnoren.qyl.http.interfaces.NetCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Read once from the shared server; GET calls pass full URLs built on it.
     */
    private static final String BASE = AppHost.SERVER.baseUrl();

    /** What one request reached: success's body, or failed's code and message. */
    static class Reply implements NetCallback {
        /**
         * Volatile because waitFor polls it on the test thread while the callback may run on
         * another thread; it is written after the other fields, so once it reads true they are
         * filled.
         */
        volatile boolean done;
        String body;
        Integer code;
        String msg;

        @Override
        public void success(String body) {
            this.body = body;
            done = true;
        }

        @Override
        public void failed(int code, String error) {
            this.code = code;
            msg = error;
            done = true;
        }
    }

    private static Reply get(String url) throws Exception {
        Reply reply = new Reply();
        // GetHttp gets the full URL together with a builder for that URL with articleId=101
        // appended, so the request and the logged URL carry that query.
        HttpClient.getInstance().GetHttp(url, okhttp3.HttpUrl.parse(url).newBuilder().addQueryParameter("articleId", "101"), reply);
        AppHost.waitFor(() -> reply.done);
        return reply;
    }

    private static Reply post(String path, JSONObject body) throws Exception {
        Reply reply = new Reply();
        // POST takes only a path; the tests show it is resolved against the qyl.baseUrl property
        // at call time, because changing the property redirects the next post.
        HttpClient.getInstance().sendHttp(path, body, reply);
        AppHost.waitFor(() -> reply.done);
        return reply;
    }

    private static String logs(String suffix) {
        StringBuilder sb = new StringBuilder();
        // Joins every message logged under the AppManager TAG plus the suffix, one per line, so
        // assertions can search all of them at once.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(App.getAppManager().TAG + suffix)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @After
    public void restoreServer() {
        // errorPathsReachFailed points the base URL at a server it then stops, so the property is
        // reset after each test.
        System.setProperty("qyl.baseUrl", AppHost.SERVER.baseUrl());
    }

    @Test
    public void codeOneReachesSuccessWithWholeBodyAndIsLogged() throws Exception {
        Reply got = get(BASE + HttpUrl.Http_NewsContent);
        JSONObject body = JSON.parseObject(got.body);
        assertEquals(1, body.getIntValue("code"));
        assertTrue(body.getJSONObject("data").getString("articleHtml").length() > 0);
        // The URL log holds the full URL including the ?articleId=101 query added by the get
        // helper.
        assertTrue(logs("-http-url").contains(BASE + HttpUrl.Http_NewsContent + "?articleId=101"));

        // A nanoTime suffix makes the message unique, so the server's feedback list can only match
        // the post sent here.
        String message = "test-" + System.nanoTime();
        Reply sent = post(HttpUrl.Http_collectFeedbackTmp, new JSONObject().fluentPut("message", message));
        assertEquals(1, JSON.parseObject(sent.body).getIntValue("code"));
        assertTrue(AppHost.SERVER.feedback().stream().anyMatch(f -> message.equals(f.getString("message"))));
        // POST requests are logged as the URL followed by two tabs and the method.
        assertTrue(logs("-http-url").contains(BASE + HttpUrl.Http_collectFeedbackTmp + "\t\tPOST"));
        assertTrue(logs("-http-param").contains(message));
        // The result log still holds the article body returned by the GET earlier in this test.
        assertTrue(logs("-result").contains("articleHtml"));
    }

    @Test
    public void errorPathsReachFailed() throws Exception {
        // An empty message is refused by the server, and failed receives code 0 and the server's
        // own message text.
        Reply refused = post(HttpUrl.Http_collectFeedbackTmp, new JSONObject().fluentPut("message", ""));
        assertEquals(0, (int) refused.code);
        assertEquals("反馈内容不能为空", refused.msg);

        Reply notFound = get(BASE + "/no/such/path");
        assertEquals(HttpResponseStatus.NODATA, (int) notFound.code);

        // Port 0 picks a free port; the handler answers 200 with length -1, which means no body at
        // all.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        System.setProperty("qyl.baseUrl", "http://127.0.0.1:" + empty.getAddress().getPort());
        // A 200 reply with no body counts as NODATA, not as success.
        assertEquals(HttpResponseStatus.NODATA, (int) post(HttpUrl.Http_collectFeedbackTmp, new JSONObject()).code);

        empty.stop(0);
        // Once the server has stopped the connection fails, and the client reports ERROR.
        assertEquals(HttpResponseStatus.ERROR, (int) post(HttpUrl.Http_collectFeedbackTmp, new JSONObject()).code);
    }
}
