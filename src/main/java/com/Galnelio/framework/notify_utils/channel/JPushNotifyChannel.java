/*
 * Channel with the fixed id "ATZC_JPUSH" and a fixed display name; everything else, including
 * sound, lights and vibration, comes from the base class.
 */
package com.Galnelio.framework.notify_utils.channel;

import android.app.NotificationManager;

public class JPushNotifyChannel extends BaseNotifyChannel {
    public JPushNotifyChannel(int id, String title, String content) {
        super(id, title, content);
    }

    @Override
    public String getChannelId() {
        return "ATZC_JPUSH";
    }

    @Override
    public int getChannelImportance() {
        return NotificationManager.IMPORTANCE_HIGH;
    }

    @Override
    public String getChannelName() {
        return "凹凸通知";
    }

}
