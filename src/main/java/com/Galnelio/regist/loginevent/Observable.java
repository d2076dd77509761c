package com.Galnelio.regist.loginevent;

import java.util.ArrayList;

/**
 * 被观察者的基类，包括 注册、取消注册、发送通知
 *
 * @param <T> 观察者的接口
 */
public abstract class Observable<T> {

    /**
     * Public and unsynchronised; duplicates are allowed, so an observer registered twice is
     * notified twice.
     */
    public final ArrayList<T> observerList = new ArrayList<>();

    /**
     * 注册观察者
     *
     * @param observer 观察者的接口
     */
    public void registerObserver(T observer) {
        checkNull(observer);
        observerList.add(observer);
    }

    /**
     * 取消注册观察者
     */
    public void unRegisterObserver(T observer) {
        checkNull(observer);
        // remove drops only the first equal entry.
        observerList.remove(observer);
    }

    /**
     * 检验非空
     */
    private void checkNull(T observer) {
        // getClass() throws NullPointerException on null, so null never enters observerList.
        observer.getClass();
    }

    /**
     * 需要子类去复写实现
     *
     * @param objects 通知观察者的数据
     */
    public abstract void notifyObservers(Object... objects);
}
