/*
 * The callback that receives a confirmed text and its type, or a cancel.
 */
package com.jalnoren.qyl.mvp.ui.dialog;

public interface CommomOnClickListener {
    public abstract void onDetermine(String info, int type);
    public abstract void onCancel();
}
