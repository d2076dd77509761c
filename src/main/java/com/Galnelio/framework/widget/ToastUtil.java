/*
 * Shows one custom-layout toast at a time from anywhere in the app, using the application context.
 * mToast holds the current toast. Each show method cancels it, inflates a fresh view, and
 * schedules message 0 on mHandler, whose callback calls hideToast. The toast therefore closes
 * after 2900 ms (2500 for showMyView) rather than at the end of LENGTH_LONG. The show and hide
 * methods are synchronized on the class, so the timer's hideToast and a new show do not
 * interleave.
 */
package com.Galnelio.framework.widget;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Galnelio.auto.R;
import com.Galnelio.main_v60.GalnelioApplication;

public class ToastUtil {
    private static Toast mToast;
    /**
     * Built without a Looper argument, the handler binds to the looper of the thread that first
     * loads this class, and the delayed hide runs on that thread.
     */
    private static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastUtil.hideToast();
            return false;
        }
    });

    // toast 底部提示
    public synchronized static void showAtBottom(String message) {
        if (mToast != null) {
            hideToast();
        }
        mToast = new Toast(GalnelioApplication.getAppContext());
        // Placed 200 px above the bottom edge, whereas show centers its toast.
        mToast.setGravity(Gravity.BOTTOM, 0, 200);
        mToast.setDuration(Toast.LENGTH_LONG);
        View v = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.toast_view, null);
        mToast.setView(v);
        TextView tv = mToast.getView().findViewById(R.id.tv_message_val);
        // Removing the pending hide first stops an earlier toast's timer from cutting this one
        // short: a show at 0 ms followed by one at 1000 ms moves the hide to 3900 ms.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 2900);
        tv.setText(message);
        mToast.show();
    }

    public synchronized static void show(String message) {
        if (mToast != null) {
            hideToast();
        }
        mToast = new Toast(GalnelioApplication.getAppContext());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        View v = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.toast_view, null);
        mToast.setView(v);
        TextView tv = mToast.getView().findViewById(R.id.tv_message_val);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 2900);
        tv.setText(message);
        mToast.show();
    }

    public synchronized static void hideToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Show a toast with a string resource.
     *
     * @param resId The resource id of the string resource to use.
     */
    public static void show(int resId) {
        // This overload and the short, long and timed variants below all end in show(String), so
        // each one gives a centered toast with the same 2900 ms timing.
        show(GalnelioApplication.getAppContext().getResources().getString(resId));
    }

    /**
     * Show a toast with the given text.
     *
     * @param text The text to show.
     */
    public static void showShort(String text) {
        show(text);
    }

    /**
     * Show a toast with a string resource.
     *
     * @param resId The resource id of the string resource to use.
     */
    public static void showShort(int resId) {
        show(GalnelioApplication.getAppContext().getResources().getString(resId));
    }

    /**
     * Show a toast with the given text.
     *
     * @param text The text to show.
     */
    public static void showLong(String text) {
        show(text);
    }


    public static void showShort(String text, int time) {
        // The time argument is not read.
        show(text);
    }

    public synchronized static void showMyView(String message) {
        if (mToast != null) {
            hideToast();
        }
        mToast = new Toast(GalnelioApplication.getAppContext());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        // Uses a second layout, toast_view2, and a shorter 2500 ms timer; otherwise it follows
        // show.
        View v = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.toast_view2, null);
        mToast.setView(v);
        TextView tv = mToast.getView().findViewById(R.id.tv_message_val);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 2500);
        tv.setText(message);
        mToast.show();
    }
}
