/*
 * Singleton that posts system notifications described by a BaseNotifyChannel, which supplies the
 * channel id, title, content, sound and notification ID. A tap does not open the target directly:
 * it sends a broadcast to NotificationBroadcastReceiver carrying the caller's Intent as an extra,
 * and the receiver starts it. A static cancel removes a single notification by ID.
 */
package com.Galnelio.framework.notify_utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.notify_utils.channel.BaseNotifyChannel;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.widget.MyLog;

public class MyNotificationUtil {
    private static final String LOCK = "NotificationLOCK";
    private static MyNotificationUtil mMyNotificationUtil;
    public static MyNotificationUtil getInstance(){
        // The null check and the creation both run under LOCK, so concurrent callers get a single
        // instance.
        synchronized (LOCK){
            if(mMyNotificationUtil == null)
                synchronized (LOCK){
                    mMyNotificationUtil = new MyNotificationUtil();
                }
            return mMyNotificationUtil;
        }
    }

    private MyNotificationUtil(){}

    public void showNotify(BaseNotifyChannel channel, Intent notifyIntent, int requestCode){
        Context mContext = GalnelioApplication.getAppContext();
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O, so the channel is registered before the
        // builder refers to its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.applyChannel(mContext,mNotificationManager);
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(mContext,channel.getChannelId());

        // The caller's Intent travels as an extra on this broadcast Intent, and the receiver
        // unwraps and starts it.
        Intent actionIntent = new Intent(mContext, NotificationBroadcastReceiver.class);
        actionIntent.setAction(NotificationBroadcastReceiver.CLICK_ACTION);
        actionIntent.putExtra(NotificationBroadcastReceiver.INTENT_DATA,notifyIntent);
        // The system ignores extras when matching PendingIntents, so each notification needs its
        // own requestCode; reusing one returns the earlier PendingIntent with its old target
        // Intent.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, requestCode,
                actionIntent, PendingIntent.FLAG_IMMUTABLE);

        String title = channel.getTitle();
        String content = channel.getContent();

        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)//PendingIntent点击通知的效果
                .setTicker(title + ":" + content)
                .setSound(channel.getSound(mContext))
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(false)
                .setSmallIcon(R.drawable.ic_launcher);

        MyLog.e("atzc","showNotify["+requestCode+"] title = "+title+"; content = "+content);

        Notification notification = builder.build();
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |=Notification.FLAG_AUTO_CANCEL;
        // Posting with an ID that is already on screen replaces that notification instead of
        // adding one.
        mNotificationManager.notify(channel.getID(), notification);
    }

    private void cancelAllNotification(){
        Context mContext = GalnelioApplication.getAppContext();
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Takes the ID that showNotify passed to notify, which is channel.getID().
     */
    public static void cancel(int notification_ID){
        Context mContext = GalnelioApplication.getAppContext();
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notification_ID);
    }

}//class end
