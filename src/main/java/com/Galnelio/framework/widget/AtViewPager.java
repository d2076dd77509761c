/*
 * A pager that decides early in each gesture whether the swipe is mainly horizontal and, if so,
 * stops its parent from intercepting touches. It keeps that block for INTERCEPTED_KEEP_TIME after
 * the last such event. dispatchTouchEvent records the down position and time, makes the direction
 * decision once on the first move with a nonzero x offset, and on up or cancel may report a tap on
 * the current page. On up or cancel it also schedules the parent's interception to be re-enabled
 * 400ms later.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.HandlerUtils;

public class AtViewPager extends AtSuperViewPager {
    private final String TAG = "AtViewPager";
    private long mLastInterceptedTime = 0;
    private long mLastDownTime = 0;

    private boolean mIntercepted = false;
    private float down1X;
    private float down1Y;
    private boolean isDown = false;
    /**
     * Set in both constructors: 1200ms when CommonUtils.getScreenHeight returns at most 1920,
     * otherwise 900ms.
     */
    private int INTERCEPTED_KEEP_TIME = 1000;

    /**
     * mMinOffsetX is Dp2Px(context, 10) and mMaxOffsetY is Dp2Px(context, 20); the tap test uses
     * mMinOffsetX for both axes.
     */
    float mMinOffsetX;
    float mMaxOffsetY;


    public AtViewPager(Context context) {
        super(context);
        mMinOffsetX = CommonUtils.Dp2Px(context, 10);
        mMaxOffsetY = CommonUtils.Dp2Px(context, 20);
        if (CommonUtils.getScreenHeight(context) <= 1920) {
            INTERCEPTED_KEEP_TIME = 1200;
        } else {
            INTERCEPTED_KEEP_TIME = 900;
        }
    }

    public AtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinOffsetX = CommonUtils.Dp2Px(context, 10);
        mMaxOffsetY = CommonUtils.Dp2Px(context, 20);

        if (CommonUtils.getScreenHeight(context) <= 1920) {
            INTERCEPTED_KEEP_TIME = 1200;
        } else {
            INTERCEPTED_KEEP_TIME = 900;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down1X = event.getX();
            down1Y = event.getY();
            mIntercepted = false;
            isDown = true;
            // Start time for the 500ms tap window checked in isClickCmpWithDownTime.
            mLastDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // After 400ms the parent may intercept again, if the pager still has a parent at
            // that point.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }, 400);
            float xOffset = Math.abs(down1X - event.getX());
            float yOffset = Math.abs(down1Y - event.getY());
            // A tap needs under 500ms since down and both offsets below mMinOffsetX. With a 30px
            // limit, down at (100,200) and up at (105,206) after 300ms counts. A cancel that meets
            // the same tests also reports a tap.
            if (isClickCmpWithDownTime() && xOffset < mMinOffsetX && yOffset < mMinOffsetX) {
                if (mOnItemClickListen != null) {
                    mOnItemClickListen.onClick(getCurrentItem());
                }
            }
            // Up and cancel return here, so the interception timestamp and parent flag below are
            // not updated for them.
            return super.dispatchTouchEvent(event);
        } else {//MotionEvent.ACTION_MOVE
            float xOffset = Math.abs(down1X - event.getX());
            // isDown makes the decision once per gesture; moves with zero x offset keep waiting
            // for a later move.
            if (isDown) {
                float yOffset = Math.abs(down1Y - event.getY());
                if (xOffset != 0) {
                    // For example, x 10 and y 14 intercepts because 15 is at least 14. With x 10
                    // and y 20 it intercepts only if 10 exceeds mMinOffsetX while 20 is below
                    // mMaxOffsetY.
                    if (xOffset * 1.5f >= yOffset || (xOffset > mMinOffsetX && yOffset < mMaxOffsetY)) {//以横向滑动为主
                        mIntercepted = true;
                    }
                    isDown = false;
                }
            }
        }

        if (mIntercepted) {
            // Refreshed on every event while intercepting; mIntercepted stays true until the next
            // down.
            mLastInterceptedTime = System.currentTimeMillis();
        }

        // The parent stays blocked during a horizontal swipe and for INTERCEPTED_KEEP_TIME
        // afterwards. With 900ms, a new gesture starting 500ms after the last intercepted event is
        // shielded from the parent even before its own direction is decided.
        getParent().requestDisallowInterceptTouchEvent(mIntercepted || isLastIntercepted());//拦截期间禁止父控件拦截触摸事件

        return super.dispatchTouchEvent(event);
    }

    private boolean isLastIntercepted() {
        return (System.currentTimeMillis() - mLastInterceptedTime) < INTERCEPTED_KEEP_TIME;
    }

    private boolean isClickCmpWithDownTime() {

        return (System.currentTimeMillis() - mLastDownTime) <500;
    }

    OnItemClickListen mOnItemClickListen;

    /**
     * May be left null; the tap branch checks for null before calling it.
     */
    public void setOnItemClickListen(OnItemClickListen _Listen) {
        mOnItemClickListen = _Listen;
    }

    public interface OnItemClickListen {
        void onClick(int position);
    }
}
