package com.Galnelio.regist.loginevent;

import java.util.ArrayList;

/**
 * 登录完成被观察者
 */
public class LogInObservable extends Observable<LogInObserver>{
    /**
     * volatile makes the double-checked lock below hand other threads a fully built instance, not
     * a half-initialised one.
     */
    private static volatile LogInObservable instance=null;
    private LogInObservable(){}
    public static LogInObservable getInstance() {

        if (instance == null) {
            synchronized (LogInObservable.class) {
                if (instance == null) {
                    instance = new LogInObservable();
                }
            }
        }
        return instance;
    }
    /**
     * 最简单的，使用for循环去遍历发送数据
     */
    @Override
    public void notifyObservers(Object... objects) {
        try {
            // objects[0] must be a Boolean; if it is missing nobody is notified. An observer that
            // throws or unregisters itself does not stop the others from being notified.
            boolean status = (boolean) objects[0];
            for (LogInObserver observer : new ArrayList<>(observerList)) {
                try {
                    observer.logStatus(status); // 这里就根据需求传入自己需要的数据就好了
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
