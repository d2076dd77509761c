/*
 * A ScrollView that takes a touch gesture away from its children only when a GestureDetector
 * judges the gesture to be mostly vertical. dispatchTouchEvent resets the decision at each down.
 * onInterceptTouchEvent keeps feeding events to the detector until it either intercepts or has
 * judged two scroll steps, which isDown counts. onTouchEvent turns a move that arrives without a
 * preceding down into a down, so scrolling can start partway through a gesture the view took over.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.Galnelio.framework.common.CommonUtils;

public class AtScrollView extends ScrollView {
    /**
     * Counts onScroll calls since the last down; it starts at -1, which still lets events through
     * to the detector before any down is seen.
     */
    int isDown = -1;
    boolean mIntercepted = false;
    boolean mOnTouchDown = false;

    float mDefX, mDefY;

    public AtScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDefX = CommonUtils.Dp2Px(context, 3);
        mDefY = CommonUtils.Dp2Px(context, 4);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    private GestureDetector mGestureDetector;

    public AtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefX = CommonUtils.Dp2Px(context, 3);
        mDefY = CommonUtils.Dp2Px(context, 4);


        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        // Only this constructor turns off the fading edge.
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once mIntercepted is true it stays true, and no more events go to the detector, until
        // dispatchTouchEvent sees the next down.
        if (!mIntercepted && isDown <= 1) {//没有手势并且是准点击
            //ACTION_DOWN的时候直接让父类处理
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
                super.onInterceptTouchEvent(ev);
            mIntercepted = mGestureDetector.onTouchEvent(ev);
        }
        return mIntercepted;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // Uses the masked action, so a second finger going down also clears the decision
                // and restarts the count.
                mIntercepted = false;
                isDown = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                mOnTouchDown = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                mOnTouchDown = false;
                break;
            case MotionEvent.ACTION_UP:
                mOnTouchDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mOnTouchDown) {
                    // Covers a move reaching this view with no down seen here, as when the down
                    // went to a child and this view then intercepted. Relabelling it as a down
                    // makes ScrollView begin a drag from this point.
                    event.setAction(MotionEvent.ACTION_DOWN);
                    mOnTouchDown = true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // absY holds the horizontal distance and absX the vertical one. The result is true
            // when horizontal is less than vertical, or when horizontal is under mDefX (3dp) and
            // vertical over mDefY (4dp). For example, distances of 2 and 6 intercept, while 5 and
            // 5 do not.
            isDown++;
            float absY = Math.abs(distanceX);
            float absX = Math.abs(distanceY);
            boolean is = absY < absX || (absY < mDefX && absX > mDefY);
            return is;
        }
    }
}
