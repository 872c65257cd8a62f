/*
 * Stand-in for the news API (app/HttpUrl: newsCate, newsArticle, newsContent, collectFeedbackTmp),
 * written from the app's own callers, for runs and tests on this machine. It serves the articles in
 * news.json (next to this class on the class path) on 127.0.0.1. Replies carry code 1 and msg "ok"
 * on success, code 0 and a message on failure, both with HTTP 200 because the app's HttpClient only
 * reads the code of a successful response. Unknown paths get 404.
 */
package com.jalnoren.qyl.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewsServer {
    private static final String[] LIST_FIELDS = {"id", "newsTitle", "newsDate", "titlePic", "newsResource"};

    private final HttpServer server;
    private final JSONArray articles;
    private final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    private NewsServer(HttpServer server, JSONArray articles) {
        this.server = server;
        this.articles = articles;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static NewsServer start(int port) {
        try (InputStream in = NewsServer.class.getResourceAsStream("news.json")) {
            if (in == null) throw new IllegalStateException("news.json not on the class path");
            JSONArray articles = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            NewsServer s = new NewsServer(http, articles);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** Feedback bodies posted so far, oldest first. */
    public List<JSONObject> feedback() { return new ArrayList<>(feedback); }

    /** Requests asked so far, oldest first, as path?query with the query decoded. */
    public List<String> asked() { return new ArrayList<>(asked); }

    public static void main(String[] args) {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("NewsServer listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            String raw = ex.getRequestURI().getRawQuery();
            Map<String, String> q = query(raw);
            asked.add(raw == null ? path : path + "?" + URLDecoder.decode(raw, "UTF-8"));
            if (get && path.equals("/yuumi/app/news/newsCate")) {
                Set<String> names = new LinkedHashSet<>();
                names.add("推荐");
                for (int i = 0; i < articles.size(); i++) names.add(articles.getJSONObject(i).getString("cateName"));
                JSONArray list = new JSONArray();
                for (String n : names) list.add(new JSONObject(true).fluentPut("cateName", n));
                send(ex, 200, ok(new JSONObject(true).fluentPut("list", list)));
            } else if (get && path.equals("/yuumi/app/news/newsArticle")) {
                String cate = q.get("cateName");
                int page = number(q.get("page"), 0), size = number(q.get("size"), 10);
                JSONArray list = new JSONArray();
                long from = (long) page * size, index = 0;
                for (int i = 0; i < articles.size() && page >= 0 && size > 0 && list.size() < size; i++) {
                    JSONObject a = articles.getJSONObject(i);
                    if (cate != null && !cate.equals(a.getString("cateName"))) continue;
                    if (index++ < from) continue;
                    JSONObject item = new JSONObject(true);
                    for (String f : LIST_FIELDS) if (a.containsKey(f)) item.put(f, a.get(f));
                    list.add(item);
                }
                send(ex, 200, ok(list));
            } else if (get && path.equals("/yuumi/app/news/newsContent")) {
                JSONObject found = null;
                for (int i = 0; i < articles.size(); i++) {
                    JSONObject a = articles.getJSONObject(i);
                    if (String.valueOf(a.get("id")).equals(q.get("articleId"))) found = a;
                }
                send(ex, 200, found == null ? fail("文章不存在")
                        : ok(new JSONObject(true).fluentPut("articleHtml", found.getString("articleHtml"))));
            } else if ("POST".equals(ex.getRequestMethod()) && path.equals("/yuumi/app/common/collectFeedbackTmp")) {
                JSONObject body = jsonBody(ex);
                String message = body == null ? null : body.getString("message");
                if (body == null) {
                    send(ex, 200, fail("请求体不是 JSON 对象"));
                } else if (message == null || message.trim().isEmpty()) {
                    send(ex, 200, fail("反馈内容不能为空"));
                } else {
                    feedback.add(body);
                    System.out.println("feedback: " + body.toJSONString());
                    send(ex, 200, ok(null));
                }
            } else {
                send(ex, 404, new JSONObject(true).fluentPut("code", 404).fluentPut("msg", "not found: " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 500, new JSONObject(true).fluentPut("code", 500).fluentPut("msg", String.valueOf(e)));
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true).fluentPut("code", 1).fluentPut("msg", "ok");
        return data == null ? o : o.fluentPut("data", data);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", msg);
    }

    private static JSONObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try { return JSON.parseObject(text); } catch (RuntimeException e) { return null; }
    }

    private static int number(String s, int dflt) {
        try { return s == null ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, JSONObject reply) throws IOException {
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
