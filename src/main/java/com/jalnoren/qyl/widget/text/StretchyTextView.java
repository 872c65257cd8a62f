package com.jalnoren.qyl.widget.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Shows HTML text collapsed to a number of lines, with a control below it ("展开" / "收起") that
 * expands it to the whole text and collapses it again. Child 0 is the content, child 1 the control.
 */
public class StretchyTextView extends LinearLayout implements View.OnClickListener {
    private static final String TEXT_EXPAND = "展开";
    private static final String TEXT_COLLAPSE = "收起";

    private TextView mContentView;
    private TextView mControlView;
    private int mMaxLineCount = Integer.MAX_VALUE;
    private boolean mExpanded;

    public StretchyTextView(Context context) {
        this(context, null);
    }

    public StretchyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StretchyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContentView = new TextView(context);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mControlView = new TextView(context);
        mControlView.setText(TEXT_EXPAND);
        mControlView.setGravity(Gravity.CENTER);
        mControlView.setVisibility(GONE);
        mControlView.setOnClickListener(this);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lines shown while collapsed; takes effect on the next setContent.
     */
    public void setMaxLineCount(int maxLineCount) {
        mMaxLineCount = maxLineCount;
    }

    /**
     * Shows the HTML (images are left out) collapsed. The control shows when the text is not
     * empty, and is hidden again once layout shows the text fits in the line count.
     */
    public void setContent(String html) {
        mExpanded = false;
        mContentView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        mContentView.setMaxLines(mMaxLineCount);
        mControlView.setText(TEXT_EXPAND);
        mControlView.setVisibility(TextUtils.isEmpty(mContentView.getText()) ? GONE : VISIBLE);
        post(() -> {
            // No layout yet means the line count is unknown, so the control stays.
            if (mContentView.getLayout() != null && mContentView.getLineCount() <= mMaxLineCount) {
                mControlView.setVisibility(GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        mContentView.setMaxLines(mExpanded ? Integer.MAX_VALUE : mMaxLineCount);
        mControlView.setText(mExpanded ? TEXT_COLLAPSE : TEXT_EXPAND);
    }
}
