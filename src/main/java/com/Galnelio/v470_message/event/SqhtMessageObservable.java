/*
 * Lazy singleton that calls onNotify on each SqhtMessageObserver in the inherited observerList,
 * ignoring the arguments given to notifyObservers. An exception from any observer ends the loop
 * and is printed, so observers after it are not notified.
 */
package com.Galnelio.v470_message.event;

/**
 * 签约合同事件通知
 */
public class SqhtMessageObservable extends MessageObservable<SqhtMessageObserver> {

    private static volatile SqhtMessageObservable instance;

    private SqhtMessageObservable() {

    }

    public static SqhtMessageObservable getInstance() {
        if (instance == null) {
            synchronized (SqhtMessageObservable.class) {
                if (instance == null) {
                    instance = new SqhtMessageObservable();
                }
            }
        }
        return instance;
    }

    @Override
    public void notifyObservers(Object... obj) {
        try {
            for (SqhtMessageObserver messageObserver : observerList) {
                messageObserver.onNotify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
