/*
 * Slides a view out to the right and fades it to 0.4 alpha when the scroll value grows. It slides
 * the view back at full alpha when the value stays the same or shrinks. Scroll values pass through
 * a Handler, so only the newest pending value is handled. l_onScrollChanged then picks hide or
 * show by comparing it with the last value seen. checkKeepTime holds the current state for 500 ms
 * after the last request that agreed with it, and doAniming blocks a new animation while a 400 ms
 * one runs.
 */
package com.Galnelio.news.bp4_sub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AssistLayoutAnim {
    private int mLastScrollY = 0;
    private boolean doAniming = false, isShowAllStatus = true;
    View assist_layout;
    public AssistLayoutAnim(View assist_layout) {
        this.assist_layout = assist_layout;
    }

    /**
     * Removes any still-queued value before sending, so a burst of scroll events collapses into
     * the last one.
     */
    public void onScrollChanged(int scrollMovedY) {
        Message msg = mHandler.obtainMessage();
        msg.what = 0;
        msg.obj = scrollMovedY;
        mHandler.removeMessages(0);
        mHandler.sendMessage(msg);
    }

    private void l_onScrollChanged(int scrollMovedY) {
        // Equal values count as show, so a repeated position brings the view back.
        if (scrollMovedY > mLastScrollY) {
            hidePopAnim();
        } else {
            showPopAnim();
        }
        mLastScrollY = scrollMovedY;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs this object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollMovedY = (int) msg.obj;
            l_onScrollChanged(scrollMovedY);
        }
    };


    public synchronized void showPopAnim() {
        // checkKeepTime returns true both when the view is already shown and when the 500 ms hold
        // has not yet passed.
        if (checkKeepTime(true)) return;
        if (!doAniming && !isShowAllStatus) {
            doAniming = true;
            isShowAllStatus = true;
            int width = assist_layout.getMeasuredWidth();
            // The width is read when the animation starts. An unmeasured view reports 0, so the
            // slide then covers no distance.
            ObjectAnimator AnimShow = ObjectAnimator.ofFloat(assist_layout, "translationX", width, 0);
            ObjectAnimator AnimALPHA = ObjectAnimator.ofFloat(assist_layout, "alpha", 0.4f, 1.0f);
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(AnimShow, AnimALPHA);
            anim.setDuration(400);
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    doAniming = false;
                }
            });
        }
    }

    private synchronized void hidePopAnim() {
        if (checkKeepTime(false)) return;
        if (!doAniming && isShowAllStatus) {
            isShowAllStatus = false;
            doAniming = true;
            int width = assist_layout.getMeasuredWidth();
            ObjectAnimator AnimHide = ObjectAnimator.ofFloat(assist_layout, "translationX", 0, width);
            ObjectAnimator AnimALPHA = ObjectAnimator.ofFloat(assist_layout, "alpha", 1.0f, 0.4f);
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(AnimHide, AnimALPHA);
            anim.setDuration(400);
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    doAniming = false;
                }
            });
        }
    }

    private final int MIN_KEEP_TIME = 500; // 最小保持时间
    private long lastAnimTime = 0;

    /**
     * Returns true to skip the request. A request matching the current state only refreshes
     * lastAnimTime. A change of state passes once 500 ms have gone by since that refresh. Example:
     * the view is shown, a show request comes at t=1000, and hide requests come at t=1300 and
     * t=1600. The first hide is skipped (300 < 500) and the second passes (600 >= 500).
     * lastAnimTime starts at 0, so the very first change passes at once.
     */
    private boolean checkKeepTime(boolean isShowAnim) {
        boolean isLess = true;
        if (isShowAllStatus == isShowAnim) {
            lastAnimTime = System.currentTimeMillis();
        } else if ((System.currentTimeMillis() - lastAnimTime) >= MIN_KEEP_TIME) {
            isLess = false;
        }
        return isLess;
    }
}
