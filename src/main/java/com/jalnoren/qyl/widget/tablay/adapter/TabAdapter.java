/*
 * Pager adapter that turns a title array into a list and passes it, with the fragments, to
 * AppBearerAdapter; it adds no behaviour.
 */
package com.jalnoren.qyl.widget.tablay.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalnoren.qyl.base.mvp.AppBearerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 首页标签的 pager adapter：AppBearerAdapter 换个名字，标题用数组传入。
 */
public class TabAdapter extends AppBearerAdapter {

    public TabAdapter(FragmentManager fm, ArrayList<Fragment> list, String[] titles) {
        super(fm, list, Arrays.asList(titles));
    }
}
