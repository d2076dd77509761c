/*
 * Process-wide lazy singleton that hands a HomeMessageNoticeParser.MessageNotice to every observer
 * in the inherited observerList. notifyObservers casts its first argument to MessageNotice. A
 * missing argument, a wrong type or an observer's exception ends the loop, is printed, and skips
 * the observers after it.
 */
package com.Galnelio.v470_message.event;

import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;

/**
 * 接单管理页消息通知小铃铛被观察者(被观察者抽象成了一个类)
 */
public class HomePageMessageObservable extends MessageObservable<HomePageMessageObserver> {

    /**
     * Volatile, so that after the unlocked null check another thread sees the fully built
     * instance.
     */
    private static volatile HomePageMessageObservable instance;

    private HomePageMessageObservable() {

    }

    public static HomePageMessageObservable getInstance() {
        if (instance == null) {
            synchronized (HomePageMessageObservable.class) {
                if (instance == null) {
                    instance = new HomePageMessageObservable();
                }
            }
        }
        return instance;
    }

    @Override
    public void notifyObservers(Object... obj) {
        try {
            for (HomePageMessageObserver messageObserver : observerList) {
                messageObserver.onReceiveMessage((HomeMessageNoticeParser.MessageNotice) obj[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
