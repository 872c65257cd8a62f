package com.jalnoren.qyl.base.mvp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jalnoren.qyl.widget.swlayout.SwipeBackLayout;

/**
 * Swipe-back for one activity. Nothing happens unless onActivityCreate runs; until then
 * onPostCreate does nothing and findViewById returns null.
 */
public class BackActivityHelper {
    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public BackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds the swipe-back layout and clears the window background, so what lies under the
     * window shows as the content slides away.
     */
    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    /**
     * Puts the activity's content into the swipe-back layout, if one was built.
     */
    public void onPostCreate() {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.attachToActivity(mActivity);
        }
    }

    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    /**
     * @return the layout, or null when onActivityCreate has not run
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
