package com.cytavel.allpay.base.listener;

import android.view.View;

/**
 * A click listener that lets one click through per interval, so a double tap acts once.
 */
public abstract class PayBaseNoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
