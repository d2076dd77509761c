/*
 * Shows a message bar at the top of a page and hides it 4 seconds after the latest show; init must
 * run first, since it binds the bar's views and starts the bar hidden.
 */
package com.Galnelio.framework.event;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.utils.HandlerUtils;

/**
 * 通知控件，显示在页面的头部
 */
public class PageHeadNotifyWidget {
    View rootView;
    TextView notify_widget_msg;
    int showSeq;

    public void init(Activity mActivity, View v){
        rootView = v;
        notify_widget_msg = v.findViewById(R.id.notify_widget_msg);
        rootView.setVisibility(View.GONE);
    }

    public void show(String msg){
        notify_widget_msg.setText(msg);
        rootView.setVisibility(View.VISIBLE);
        // Each show bumps the counter so that only the newest timer hides the bar: show at 0 s and
        // again at 3 s, and the 4 s timer sees 1 ≠ 2 and does nothing, leaving the hide to the 7 s
        // timer.
        final int seq = ++showSeq;

        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (seq == showSeq) hide();
            }
        }, 4000);
    }

    public void hide(){
        rootView.setVisibility(View.GONE);
    }
}
