/*
 * Handles taps on notifications posted by MyNotificationUtil: it takes the target Intent out of
 * the INTENT_DATA extra, starts it and logs event 51/703. Broadcasts with any other action are
 * ignored.
 */
package com.Galnelio.framework.notify_utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Galnelio.framework.AutoLogMag.AtLog;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String CLICK_ACTION = "com.Galnelio.auto.impush.click.action";
    public static final String INTENT_DATA = "intene_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(CLICK_ACTION.equals(intent.getAction())){
            Intent openIntent = intent.getParcelableExtra(INTENT_DATA); //获取Intent
            // A receiver's context is not an Activity, so NEW_TASK is needed to start an activity
            // from it.
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(context != null){
                context.startActivity(openIntent);
            }
            AtLog.w(51,703, null);
        }

    }
}
