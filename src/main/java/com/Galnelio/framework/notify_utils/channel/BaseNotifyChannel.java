/*
 * Describes one notification channel together with the id, title and text of a notification sent
 * on it. Subclasses supply the channel id and name, and applyChannel builds the channel through
 * createChannel and registers it with a NotificationManager. Every channel built here gets the
 * same sound, lights, vibration, Do Not Disturb bypass request and secret lockscreen visibility.
 */
package com.Galnelio.framework.notify_utils.channel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import com.Galnelio.auto.R;

public abstract class BaseNotifyChannel {
    int mID;
    String title;
    String content;

    public BaseNotifyChannel(int id, String title, String content) {
        this.mID = id;

        this.title = title;
        this.content = content;
    }

    public int getID() {
        return mID;
    }

    public String getTitle(){
        return title;
    }

    public String getContent(){
        return content;
    }

    public NotificationChannel createChannel(Context context) {
        // Importance is fixed at IMPORTANCE_HIGH here for every subclass.
        NotificationChannel channel = new NotificationChannel(getChannelId(), getChannelName(), NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

        // The attributes mark the sound as a notification sonification, so it is played with
        // notification usage.
        channel.setSound(getSound(context), attributes);

        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setBypassDnd(true);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

        return channel;
    }

    public void applyChannel(Context context, NotificationManager manager) {
        // Android keeps a channel once it is created, so calling this again with the same id does
        // not reset settings the user has changed.
        manager.createNotificationChannel(createChannel(context));
    }



    //子类实现自己的业务
    /**
     * The ID of the channel. Must be unique per package.
     */
    public abstract String getChannelId();

    public abstract int getChannelImportance();

    public abstract String getChannelName();


    public Uri getSound(Context context){
        return Uri.parse("android.resource://"+context.getPackageName() +"/raw/"+R.raw.autozc_v60);
    }
}
