/*
 * Callback contract for favorite-car broadcasts sent by CarFaveMessageObservable.
 */
package com.Galnelio.main_v60.widget;

/**
 * 操作收藏车订阅消息
 */
public interface CarFaveMessageObserver {
    void onReceiveMessage(String message, boolean showEasyEntry);
}
