/*
 * A scrolling-view behavior whose nested-scroll callbacks can be switched off at run time. While
 * scrolling is disabled, both the pre-scroll and post-scroll events from the scrolling child are
 * dropped instead of being passed to AppBarLayout.ScrollingViewBehavior, so they have no effect
 * through this behavior until setScrollEnabled(true) is called again.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ToggleableAppBarBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Starts true, so the behavior acts like its superclass until it is disabled.
     */
    private boolean isScrollEnabled = true;

    public ToggleableAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        isScrollEnabled = enabled;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        if (isScrollEnabled) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        if (isScrollEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed,  type);
        }
    }
}
