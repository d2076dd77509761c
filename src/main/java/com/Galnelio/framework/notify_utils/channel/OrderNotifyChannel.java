/*
 * Channel with the fixed id "ATZC_IM_ORDER" and its own display name, sharing all other setup with
 * the base class. Its id differs from the other channel's, so both can be registered side by side.
 */
package com.Galnelio.framework.notify_utils.channel;

import android.app.NotificationManager;

public class OrderNotifyChannel extends BaseNotifyChannel {
    public OrderNotifyChannel(int id, String title, String content) {
        super(id, title, content);
    }

    @Override
    public String getChannelId() {
        return "ATZC_IM_ORDER";
    }

    @Override
    public int getChannelImportance() {
        return NotificationManager.IMPORTANCE_HIGH;
    }

    @Override
    public String getChannelName() {
        return "凹凸消息";
    }
}
