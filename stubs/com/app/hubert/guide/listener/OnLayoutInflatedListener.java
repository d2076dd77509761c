package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** Stand-in for NewbieGuide's OnLayoutInflatedListener: a guide page's layout is in place. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
