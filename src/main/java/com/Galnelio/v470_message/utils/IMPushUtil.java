package com.Galnelio.v470_message.utils;

import android.content.Context;
import android.content.Intent;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.notify_utils.MyNotificationUtil;
import com.Galnelio.framework.notify_utils.channel.JPushNotifyChannel;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.splash.SplashActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMTextElem;

/**
 * IM message notifications. A tap on one opens the app at the splash with "isJump" and the
 * sender ("identify"); the splash keeps the sender and goes on to the main screen
 * (toJumpRenterMain), which opens that conversation (toJumpMessage).
 */
public class IMPushUtil {

    private static final int NOTIFY_ID = 1001;
    private static IMPushUtil instance;

    public static synchronized IMPushUtil getInstance() {
        if (instance == null) {
            instance = new IMPushUtil();
        }
        return instance;
    }

    private IMPushUtil() {
    }

    /**
     * Notifies a message that arrived while the app is not showing it.
     */
    public void PushNotify(TIMMessage msg) {
        if (msg == null || msg.isSelf()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        notify(msg.getSender(), text.toString());
    }

    /**
     * Notifies an offline push, which carries no text of its own.
     */
    public void createNotify(TIMOfflinePushNotification notification) {
        notify(null, "");
    }

    private void notify(String sender, String content) {
        Context context = GalnelioApplication.getAppContext();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("isJump", true);
        if (StringUtil.isNotEmpty(sender)) {
            intent.putExtra(ChatActivity.IDENTIFY, sender);
        }
        JPushNotifyChannel channel = new JPushNotifyChannel(NOTIFY_ID, context.getString(R.string.app_name), content);
        MyNotificationUtil.getInstance().showNotify(channel, intent, NOTIFY_ID);
    }

    /** The conversation of a tapped notification, until the main screen opens it. */
    private static String sPendingIdentify;

    /**
     * At the splash, for a tapped message notification: keeps its conversation for the main
     * screen and opens that screen in renter mode, where the conversations are.
     */
    public static void toJumpRenterMain(Intent splashIntent) {
        if (splashIntent != null && splashIntent.getBooleanExtra("isJump", false)) {
            sPendingIdentify = splashIntent.getStringExtra(ChatActivity.IDENTIFY);
            AppMMkvData.getUserMMKV().setUserMode(0);
        }
    }

    /**
     * On the main screen's creation: opens the conversation the splash kept.
     */
    public static void toJumpMessage(Intent mainIntent) {
        if (mainIntent == null || !mainIntent.getBooleanExtra("isJump", false)) {
            return;
        }
        String identify = sPendingIdentify;
        sPendingIdentify = null;
        if (StringUtil.isNotEmpty(identify)) {
            ChatActivity.startThisActFlag(GalnelioApplication.getAppContext(), identify, false);
        }
    }
}
