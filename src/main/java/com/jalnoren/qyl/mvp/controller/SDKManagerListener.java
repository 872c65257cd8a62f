package com.jalnoren.qyl.mvp.controller;

/**
 * Reports success or failure per type. A failure adds a code and a message.
 */
public interface SDKManagerListener {
    /**
     * 数据加载成功
     *
     * @param type 用于区分加载何种数据
     */
     void onSuccess( int type);

    /**
     * 数据加载错误
     */
     void onFailed( int type,int code,String msg);

}
