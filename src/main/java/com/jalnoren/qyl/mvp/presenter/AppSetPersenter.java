/*
 * Forwards feedback submissions to AppSetModer, which is built with the same listener, so replies
 * reach that listener directly without passing back through this presenter.
 */
package com.jalnoren.qyl.mvp.presenter;

import android.content.Context;

import com.jalnoren.qyl.base.mvp.BasePresenter;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.mvp.moder.AppSetModer;

public class AppSetPersenter extends BasePresenter {

    Context context;
    AppSetModer moder;
    public AppSetPersenter(Context context, RequestDataListener listener){
        this.context=context;
        this.listener=listener;
        this.moder=new AppSetModer(listener,context);
    }

    /**
     * All arguments pass through unchanged.
     */
    public void CollectFeedbackTmp(int type, int channel,String contact, String message, String userId){
        moder.CollectFeedbackTmp(type,channel,contact,message,userId);
    }


}
