/*
 * Changes ViewPager page-change speed by putting a Scroller with a fixed duration into the pager's
 * private mScroller field. The duration is one static value shared by every instance, so the last
 * setDuration or setViewPagerSpeed call sets it for every pager patched this way.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 描述：自定义ViewPager切换动画的速度
 */
public class ChangeSpeedScroller extends Scroller {
    private static int mDuration = 400;

    public void setDuration(int mDuration) {
        ChangeSpeedScroller.mDuration = mDuration;
    }

    public ChangeSpeedScroller(Context context) {
        super(context);
    }

    public ChangeSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ChangeSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored, so every five-argument scroll, such as a
        // page flip, lasts mDuration ms (400 until changed).
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
    }

    //替换ViewPager的Scroller，以控制切换动画的时长
    public static void setViewPagerSpeed(ViewPager viewPager, int duration) {
        ChangeSpeedScroller.mDuration = duration;
        Field mScroller;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ChangeSpeedScroller mChangeSpeedScroller = new ChangeSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mChangeSpeedScroller.setDuration(mDuration);
            // If the field lookup or write throws, the exception is printed and the pager keeps
            // its own scroller, but mDuration has already been changed.
            mScroller.set(viewPager, mChangeSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
