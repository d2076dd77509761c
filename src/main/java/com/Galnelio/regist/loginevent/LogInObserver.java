/*
 * Callback interface through which login observers receive a boolean login status.
 */
package com.Galnelio.regist.loginevent;

public interface LogInObserver {
    //自定义观察者的处理接口
    void logStatus(boolean logStatus);
}
