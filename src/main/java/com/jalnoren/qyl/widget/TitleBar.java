package com.jalnoren.qyl.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.qyl.R;

/**
 * Title bar: a centred title over a thin bottom line, which is hidden until shown.
 */
public class TitleBar extends LinearLayout {
    private TextView mTitleView;
    private View mLineView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine(true);
        mTitleView.setPadding(padding, padding, padding, padding);
        // Weight 1 keeps the line at the bottom when the bar is taller than the title.
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mLineView = new View(context);
        mLineView.setBackgroundResource(R.color.color_E9E9E9);
        mLineView.setVisibility(GONE);
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE for the bottom line
     */
    public void setLineViewVisibility(int visibility) {
        mLineView.setVisibility(visibility);
    }
}
