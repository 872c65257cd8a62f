/*
 * Base presenter holding only a public RequestDataListener field, which is left unset here.
 */
package com.jalnoren.qyl.base.mvp;

import com.jalnoren.qyl.mvp.controller.RequestDataListener;

public class BasePresenter{

    public RequestDataListener listener;

}
