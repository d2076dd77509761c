/*
 * Keeps horizontal drags inside this list even when it sits in a scrolling parent. On touch down
 * it asks the parent not to intercept. On each move it compares how far the finger travelled
 * horizontally and vertically since the last event, and lets the parent take over only when
 * vertical travel is larger. lastX and lastY carry the previous position between events. Up and
 * cancel events leave the parent's setting unchanged.
 */
package com.Galnelio.main_v60.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义横向RecyclerView
 */

public class HorizontalRecyclerView extends RecyclerView {
    private int lastX;
    private int lastY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int deltaX = 0;
        int deltaY = 0;
        // Raw screen coordinates are used, so the deltas stay correct even if this view itself
        // moves during the drag.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                deltaX = 0;
                deltaX += Math.abs(x - lastX);

                deltaY = 0;
                deltaY += Math.abs(y - lastY);
                // Ties stay with this list. For example, a move from (100,200) to (110,204) gives
                // deltaX 10 and deltaY 4, so the parent is kept from intercepting.
                if (deltaX >= deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
        }


        return super.dispatchTouchEvent(ev);
    }

}
