/*
 * Receives the String.valueOf text of MessageNumObservable's first notify argument.
 */
package com.Galnelio.v470_message.event;

/**
 * Http更新消息通知中心观察者
 */
public interface MessageNumObserver {
    void action(String num);
}
