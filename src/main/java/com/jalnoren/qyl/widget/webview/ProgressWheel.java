/*
 * Draws a 270-degree arc in a square centred in the view. Each onDraw advances the arc's start
 * angle by 6 degrees and, while the view is visible, requests another frame, so the arc keeps
 * spinning.
 */
package com.jalnoren.qyl.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc, redrawn on every frame while it is shown.
 */
public class ProgressWheel extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#5588FF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // Inset by half the stroke width, since the stroke is centred on the path and would
        // otherwise be cut off at the edges.
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Wraps at 360, so 354 + 6 gives 0 and the angle stays bounded. At 60 frames a second, one
        // full turn takes 60 frames, or one second.
        mAngle = (mAngle + 6) % 360;
        // Stops scheduling frames once this view is no longer visible; drawing resumes only when
        // something invalidates it again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
