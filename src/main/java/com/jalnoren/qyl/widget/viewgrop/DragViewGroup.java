/*
 * Floating FrameLayout the user can drag anywhere inside its parent, telling taps from drags by
 * the touch slop. Touches that land on children are watched in onInterceptTouchEvent and taken
 * over once movement passes the slop, while touches on the layout itself reach onTouchEvent
 * directly. startTouch records the finger's raw screen position and the view's position at the
 * down, and moveTo places the view at that start position plus the finger's offset, clamped to the
 * parent. A release without a drag calls the listener.
 */
package com.jalnoren.qyl.widget.viewgrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可在屏幕上拖动的悬浮 view，拖动范围限制在父布局内；不拖动的点击回调 onJoinRoom。
 * 位置用 setX/setY（translation）保存，重新布局后仍停在放下的位置。
 */
public class DragViewGroup extends FrameLayout {

    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    private OnVideoDragListener mListener;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnVideoDragListener(OnVideoDragListener l) {
        this.mListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well, because when a child takes the down, onTouchEvent never
                // sees it.
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 超过 touch slop 就由自己接管，开始拖动
                if (!mDragging && pastSlop(ev)) {
                    mDragging = true;
                }
                return mDragging;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                // Claims the gesture even when no child is clickable; otherwise the later moves
                // and the up would not arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && pastSlop(event)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Raw coordinates are used because the event's own x and y are relative to
                    // this view, which is itself moving. For example, a down at raw x 100 with the
                    // view at x 40 and the finger now at raw x 130 gives 40 + 30 = 70.
                    moveTo(mDownX + event.getRawX() - mDownRawX, mDownY + event.getRawY() - mDownRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 没拖动过就是点击
                if (!mDragging && mListener != null) {
                    mListener.onJoinRoom(null);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mDownX = getX();
        mDownY = getY();
        mDragging = false;
    }

    private boolean pastSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop
                || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
    }

    /** 移动到 (x, y)，限制在父布局范围内 */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Clamps to the range from 0 to the parent width minus this view's width; with parent
            // 1080 and view 200, a target of 950 becomes 880. If the view is wider than the
            // parent, the upper bound is negative and max puts it at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
