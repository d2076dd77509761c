/*
 * Lazy singleton that passes a count, as text, to each MessageNumObserver in the inherited
 * observerList. notifyObservers converts its first argument with String.valueOf, so 5 arrives as
 * "5" and null as "null". A missing argument or an observer's exception stops the loop and is only
 * printed.
 */
package com.Galnelio.v470_message.event;

/**
 * Http更新消息通知中心被观察者
 */
public class MessageNumObservable extends MessageObservable<MessageNumObserver> {

    private static volatile MessageNumObservable instance;

    private MessageNumObservable() {

    }

    public static MessageNumObservable getInstance() {
        if (instance == null) {
            synchronized (MessageNumObservable.class) {
                if (instance == null) {
                    instance = new MessageNumObservable();
                }
            }
        }
        return instance;
    }

    @Override
    public void notifyObservers(Object... obj) {
        try {
            for (MessageNumObserver messageObserver : observerList) {
                messageObserver.action(String.valueOf(obj[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
