/*
 * Click listener base that passes only spaced-out clicks to onMultiClick.
 */
package com.Galnelio.framework.widget;

import android.view.View;

/**
 * @Description : 自定义OnClickListener，是对原有的OnClickListener的一个补充，
 * 两次点击间隔不足 400ms 时忽略，防止用户快速点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 400;
    /**
     * Static, so the gap applies across all instances. Clicks at 1000, 1300 and 1450 ms run, skip,
     * then run, because a skipped click does not reset the time.
     */
    private static long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }

    }

}
