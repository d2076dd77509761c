/*
 * Argument-free callback run by SqhtMessageObservable.notifyObservers.
 */
package com.Galnelio.v470_message.event;

/**
 * 签约合同事件观察者
 */
public interface SqhtMessageObserver {
    void onNotify();
}
