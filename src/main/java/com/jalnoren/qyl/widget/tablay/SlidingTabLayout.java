/*
 * Horizontally scrolling tab strip that builds one TextView per title in a single horizontal
 * LinearLayout and keeps it in step with a ViewPager. setViewPager rebuilds the tabs, wires each
 * tab's click to setCurrentItem and registers a page listener. Both a click, through the pager's
 * page change, and a swipe end in updateTabSelection, which restyles every tab and scrolls the
 * chosen one into view.
 */
package com.jalnoren.qyl.widget.tablay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 可横向滑动的标签栏。每个标题一个 TextView 标签，依次放在唯一的子 LinearLayout 里（getChildAt(0)）。
 * 点击标签切换页面，滑动页面时选中标签跟着走。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final LinearLayout mTabsContainer;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 按标题建标签并关联 ViewPager。vp 的 adapter 由调用方设置，这里不动它。
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        mTabsContainer.removeAllViews();
        // Twelve dp of horizontal padding, converted once; at density 2.0 that is (int)(24 + 0.5)
        // = 24 px.
        int padding = dp2px(12);
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click lambda captures its own index rather than
            // the changing loop variable.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> vp.setCurrentItem(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // Styles the tabs for the page already showing, because onPageSelected fires only on later
        // changes.
        updateTabSelection(vp.getCurrentItem());
    }

    /** 选中的标签加粗、深色，其余灰色 */
    private void updateTabSelection(int position) {
        // Walks every child so the previously selected tab is reset too; the cast relies on the
        // container holding only the TextViews added in setViewPager.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // 让选中的标签滚到可见处
        View selectedTab = mTabsContainer.getChildAt(position);
        // getChildAt gives null for a position past the last tab, for example when the pager has
        // more pages than titles, so scrolling is skipped. Right after setViewPager the tabs have
        // no layout yet, so getLeft is 0 and the strip scrolls to its start.
        if (selectedTab != null) {
            smoothScrollTo(selectedTab.getLeft(), 0);
        }
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel.
     */
    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
