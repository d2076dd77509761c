/*
 * A NestedScrollView that keeps scroll gestures to itself: it takes over touches whenever its
 * content can scroll, and it stays out of nested scrolling with its descendants and parents.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class NoParentScrollNestedScrollView extends NestedScrollView {
    public NoParentScrollNestedScrollView(Context context) {
        super(context);
    }

    public NoParentScrollNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoParentScrollNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // When the content can move either way, every touch from ACTION_DOWN on is intercepted, so
        // children get a chance at touches only when the content fits and neither direction can
        // scroll.
        if (canScrollVertically(-1) || canScrollVertically(1)) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 以下方法使本控件不参与嵌套滑动，父控件不会随之滑动
     */

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Returns without forwarding, so callers of this four-argument form see nothing consumed
        // by a parent.
        return false;
    }



}
