/*
 * A single process-wide instance relays incoming IM messages to java.util.Observable observers,
 * passing each message as the notify argument.
 */
package com.Galnelio.v470_message.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * IM 新消息通知：收到的每条消息逐条通知观察者，参数为 TIMMessage
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static volatile MessageEvent instance;

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            // Double-checked locking; because the field is volatile, other threads see the
            // instance only once it is fully built.
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 向 IM 注册新消息监听，返回同一份用户配置
     */
    public TIMUserConfig init(TIMUserConfig config) {
        // Removing first keeps a repeated init from registering this listener twice, which would
        // deliver every message twice.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    /**
     * 不拦截，后面的监听仍会收到
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // notifyObservers does nothing unless the changed flag is set, and it clears that
            // flag, so each message needs its own setChanged.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}
