package com.cytavel.ui.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that calls {@link #onNoDoubleClick(View)} at most once per
 * {@link #MIN_CLICK_INTERVAL} ms.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
