/*
 * Adds a single call that empties the inherited observerList, dropping every registered observer
 * at once.
 */
package com.Galnelio.v470_message.event;

import com.Galnelio.regist.loginevent.Observable;

/**
 * 消息类被观察者的基类：注册、取消注册、发送通知，另可一次取消全部观察者
 *
 * @param <T> 观察者的接口
 */
public abstract class MessageObservable<T> extends Observable<T> {

    /**
     * 取消注册全部观察者
     */
    public void unRegisterObserverOfAll() {
        observerList.clear();
    }
}
