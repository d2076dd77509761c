/*
 * Lazy singleton that calls refresh on every MessageRefreshObserver in the inherited observerList;
 * notifyObservers ignores all of its arguments.
 */
package com.Galnelio.v470_message.event;

/**
 * 更新最新消息
 */
public class MessageRefreshObservable extends MessageObservable<MessageRefreshObserver> {

    @Override
    public void notifyObservers(Object... obj) {
        // Nothing is caught here, so an observer's exception reaches the caller of notifyObservers
        // and the observers after it are skipped.
        for (MessageRefreshObserver observer : observerList) {
            observer.refresh();
        }
    }

    private MessageRefreshObservable() {

    }

    private static volatile MessageRefreshObservable instance;

    /**
     * 单例
     */
    public static MessageRefreshObservable getInstance() {
        if (instance == null) {
            synchronized (MessageRefreshObservable.class) {
                if (instance == null) {
                    instance = new MessageRefreshObservable();
                }
            }
        }
        return instance;
    }


}
