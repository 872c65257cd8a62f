/*
 * Receives an HTTP call's result: the body, or a code and error text.
 */
package com.jalnoren.qyl.http.interfaces;

public interface NetCallback {
    public void success(String body);
    public void failed(int code, String error);
}
