/*
 * Argument-free callback run by MessageRefreshObservable.notifyObservers.
 */
package com.Galnelio.v470_message.event;

/**
 * 更新最新消息（观察者）
 */
public interface MessageRefreshObserver {

    void refresh();

}
