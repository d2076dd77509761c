/*
 * A single process-wide instance that the IM reaches once init has set it on a user config; both
 * refresh callbacks end in one notification with no argument.
 */
package com.Galnelio.v470_message.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 会话刷新通知：IM 登录后同步会话、或消息被标为已读后，通知观察者重新加载
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 设为用户配置的会话刷新监听
     */
    public void init(TIMUserConfig config) {
        config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Without setChanged, notifyObservers returns without calling anyone.
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        // The conversation list is not passed on, so observers must reload everything.
        onRefresh();
    }
}
