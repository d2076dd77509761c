/*
 * Slides a floating view mostly off to the right while scrolling and slides it back once scrolling
 * has paused. Scroll callbacks only post MSG_HIDE or MSG_SHOW to mHandler, which runs hideAnim or
 * showAnim on its thread. isShowing tracks the target state, and doAniming stops a second
 * animation from starting mid-run. mHandler binds to the Looper of the thread that constructs this
 * object, so construct it on a thread where a Looper runs.
 */
package com.Galnelio.main_v60.owner.home_page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Galnelio.framework.common.CommonUtils;

/**
 * 待清算入口：滚动时以动画向右隐藏（保留边缘可见），停止滚动 0.15 秒后以动画重新展现
 */
public class SettleFloatAnim {

    private static final int IDLE_DELAY = 150;
    private static final int ANIM_DURATION = 300;
    private static final int EDGE_VISIBLE_DP = 11;

    private static final int MSG_HIDE = 1;
    private static final int MSG_SHOW = 2;

    private final View floatView;
    /**
     * This is set at the start of each animation, so it reflects where the view is heading rather
     * than where it currently sits.
     */
    private boolean isShowing = true;
    /**
     * True while either animation runs; a hide arriving then is dropped, a show is retried later.
     */
    private boolean doAniming = false;

    public SettleFloatAnim(View floatView) {
        this.floatView = floatView;
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE) {
                hideAnim();
            } else if (msg.what == MSG_SHOW) {
                showAnim();
            }
        }
    };

    /** 滚动中：取消待执行的展现，立即向右隐藏 */
    public void onScrolling() {
        mHandler.removeMessages(MSG_SHOW);
        mHandler.removeMessages(MSG_HIDE);
        // The hide is posted instead of run directly, so it is ordered after earlier handler work,
        // and clearing both messages first keeps only the latest intent.
        mHandler.sendEmptyMessage(MSG_HIDE);
    }

    /** 停止滚动：取消待执行的隐藏，delay 0.15 秒后重新展现 */
    public void onScrollIdle() {
        mHandler.removeMessages(MSG_HIDE);
        mHandler.removeMessages(MSG_SHOW);
        // Each idle call restarts the 150 ms wait, so the view comes back only after scrolling has
        // stayed idle that long.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW, IDLE_DELAY);
    }

    private float hideTranslationX() {
        // An unmeasured view (width 0) falls back to Dp2Px of 60. Otherwise, if Dp2Px gives 33 for
        // 11, a 200-pixel view moves 167 to the right and 33 stays visible.
        int w = floatView.getMeasuredWidth();
        return w > 0 ? (w - CommonUtils.Dp2Px(floatView.getContext(), EDGE_VISIBLE_DP))
                : CommonUtils.Dp2Px(floatView.getContext(), 60);
    }

    private void showAnim(){
        if (isShowing){
            return;
        }
        if (doAniming){
            mHandler.sendEmptyMessageDelayed(MSG_SHOW, IDLE_DELAY);
            return;
        }
        doAniming = true;
        isShowing = true;
        floatView.animate()
                .translationX(0)
                .alpha(1f)
                .setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        doAniming = false;
                    }
                }).start();
    }

    private void hideAnim(){
        if (doAniming || !isShowing){
            return;
        }
        doAniming = true;
        isShowing = false;
        floatView.animate()
                .translationX(hideTranslationX())
                .alpha(0.9f)
                .setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        doAniming = false;
                    }
                }).start();

    }

}
