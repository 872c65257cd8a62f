package com.jalnoren.qyl.http;

/**
 * The fields that every reply carries; fastjson fills them.
 */
public class HttpResponse {
    public int code;
    public String msg;
}
