/*
 * Receives a model's loaded data or failure, tagged with the request type the caller passed in.
 */
package com.jalnoren.qyl.mvp.controller;

public interface RequestDataListener {
    /**
     * 数据加载成功
     *
     * @param type 用于区分加载何种数据
     */
     void onLoadDatas(Object result, int type,int code);

    /**
     * 数据加载错误
     */
     void onFailure(Throwable throwable, int type, int code, final String message);

}
