package com.jalnoren.qyl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Placeholder for the loading, retry and empty states of a page. It only keeps the layout ids;
 * it stays GONE and takes no space.
 */
public class StateView extends View {
    private int mLoadingResource;
    private int mRetryResource;
    private int mEmptyResource;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    /**
     * Adds a StateView to the view when it is a ViewGroup; for any other view the StateView is
     * returned without a parent.
     */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(stateView);
        }
        return stateView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
    }
}
