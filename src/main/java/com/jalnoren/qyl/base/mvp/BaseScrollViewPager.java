/*
 * A ViewPager with no behaviour of its own: both constructors only pass their arguments to
 * ViewPager, so paging works unchanged.
 */
package com.jalnoren.qyl.base.mvp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页布局里的 ViewPager。
 */
public class BaseScrollViewPager extends ViewPager {

    public BaseScrollViewPager(Context context) {
        super(context);
    }

    public BaseScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
