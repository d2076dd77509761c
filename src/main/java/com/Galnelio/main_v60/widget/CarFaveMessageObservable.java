/*
 * Process-wide singleton that broadcasts favorite-car events to every registered
 * CarFaveMessageObserver.
 */
package com.Galnelio.main_v60.widget;

import com.Galnelio.v470_message.event.MessageObservable;

/**
 * 操作收藏车消息对象，传播收藏车行为
 */
public class CarFaveMessageObservable extends MessageObservable<CarFaveMessageObserver> {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CarFaveMessageObservable instance;
    private CarFaveMessageObservable() {
    }
    public static CarFaveMessageObservable getInstance() {
        if (instance == null) {
            synchronized (CarFaveMessageObservable.class) {
                if (instance == null) {
                    instance = new CarFaveMessageObservable();
                }
            }
        }
        return instance;
    }

    @Override
    public void notifyObservers(Object... objs) {
        try {
            for (CarFaveMessageObserver observer : observerList) {
                // objs[0] becomes text via String.valueOf and objs[1] must be a Boolean; a
                // missing, null or non-Boolean value throws, is caught below, and the remaining
                // observers are skipped.
                observer.onReceiveMessage(String.valueOf(objs[0]), (Boolean) objs[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
