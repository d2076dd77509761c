/*
 * Base class for startup tasks; subclasses describe where and when they run by overriding the
 * defaults here: IO executor, priority 10, background thread, main process only, no dependencies
 * and no wait. The CountDownLatch is sized in the constructor from dependsOn(), and each satisfy()
 * call counts it down once, so waitToSatisfy() returns after every listed dependency has reported.
 * dependsOn() is called twice during construction, before any subclass field initializers have
 * run, so an override must not rely on those fields.
 */
package com.cytavel.startup.task;

import android.app.Application;

import app.cytavel.executor.DispatcherExecutor;

import com.cytavel.startup.TaskDispatcher;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * 需要执行的task基类，所有的task需要实现此类
 */
public abstract class Task implements ITask {

    protected Application mContext;
    private boolean mIsSend;
    protected CountDownLatch mDepends;

    private TaskFinishCallBack mTaskCallBack;//任务结束的监听
    private TaskFinishCallBack mTaskBeginCallBack;//任务开始的监听

    public boolean isSend() {
        return mIsSend;
    }

    public void setSend(boolean send) {
        this.mIsSend = send;
    }

    public Task() {
        // Captures whatever TaskDispatcher.getApplication() returns at construction time; the
        // field is not refreshed later.
        mContext = TaskDispatcher.getApplication();
        // Example: dependsOn() returning two classes gives a count of 2; null gives 0, so
        // waitToSatisfy() returns at once.
        mDepends = new CountDownLatch((dependsOn() == null ? 0 : dependsOn().size()));
    }

    /**
     * 获得当前线程池 子类可选择性的去复写他
     * @return
     */
    @Override
    public ExecutorService runOn() {
        return DispatcherExecutor.getIOExecutor();
    }

    @Override
    public void setTaskCallback(TaskFinishCallBack taskCallback) {
        mTaskCallBack = taskCallback;
    }

    public TaskFinishCallBack getTaskFinishCallBack(){
        return mTaskCallBack;
    }

    @Override
    public List<Class<? extends Task>> dependsOn(){
        return null;
    }

    public void satisfy(){
        // Extra calls beyond the initial count have no effect, since a CountDownLatch never goes
        // below zero.
        mDepends.countDown();
    }

    @Override
    public int priority(){
        return 10;
    }

    /**
     * 是否在主线程执行
     * @return true表示在主线程执行，false表示在子线程中执行
     */
    @Override
    public boolean runOnMainThread(){
        return false;
    }

    /**
     * 尾部任务，在run执行后执行
     * @return
     */
    @Override
    public Runnable getTailRunnable() {
        return null;
    }

    @Override
    public boolean needCall(){
        return true;
    }

    public void waitToSatisfy() {
        try {
            // On interruption the stack trace is printed and the method returns, so the task then
            // runs even though its dependencies may not have finished.
            mDepends.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean needRunAsSoon() {
        return false;
    }

    public void setTaskBeginCallback(TaskFinishCallBack callback){
        mTaskBeginCallBack = callback;
    }

    public TaskFinishCallBack getTaskBeginCallBack(){
        return mTaskBeginCallBack;
    }


    /**
     * 只在主进程执行,默认会
     * @return
     */
    @Override
    public boolean onlyInMainProcess(){
        return true;
    }

    @Override
    public boolean needWait() {
        return false;
    }
}
