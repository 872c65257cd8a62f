/*
 * Two callbacks taking a tab position: selection and reselection.
 */
package com.jalnoren.qyl.widget.tablay.listener;

/**
 * 标签选中回调。
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
