/*
 * Forwards the three news requests unchanged to MainNewsModer. The model is built with the
 * listener given here, so results go straight to that listener, tagged by the type each call
 * passes.
 */
package com.jalnoren.qyl.mvp.presenter;

import android.content.Context;

import com.jalnoren.qyl.base.mvp.BasePresenter;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.mvp.moder.MainNewsModer;

public class MainNewsPersenter extends BasePresenter {

    Context context;
    MainNewsModer moder;
    public MainNewsPersenter(Context context, RequestDataListener listener){
        this.context=context;
        this.listener=listener;
        this.moder=new MainNewsModer(listener,context);
    }

    /**
     * pid becomes the model's cateId argument.
     */
    public void GrtNewsCatr(int type, String pid){
        moder.GrtNewsCatr(type,pid);
    }
    public void GrtNewsArticle(int type, String pid,String page,String size){
        moder.GrtNewsArticle(type,pid,page,size);
    }

    public void GrtNewsContent(int type, String articleId){
        moder.GrtNewsContent(type,articleId);
    }
}
