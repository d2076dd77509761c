/*
 * Base class for startup tasks that run as Runnables, optionally after a parent task and with a
 * CountDownLatch that reports completion. run() waits on the task's own monitor until the parent's
 * status reaches 0, then calls the subclass start(), posts onResult to the main thread, logs the
 * elapsed time, counts down the latch and finally wakes the child task. The status moves from 1 to
 * 2 to 0 during run(), and one shared main-thread handler delivers every task's result.
 */
package com.cytavel.startup.launcher.taskload;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytavel.startup.TaskDispatcher;
import com.cytavel.startup.util.StartupLog;

import java.util.concurrent.CountDownLatch;

public abstract class HBTask implements Runnable {

    private static final String TAG = HBTask.class.getName();

    private static final int MESSAGE_POST_RESULTS = 1;
    /**
     * Created lazily in getHandler and shared by every task instance.
     */
    private static InternalHandler sHandler;

    protected Application mContext;
    private boolean mIsBlocked;
    private String mTaskName;
    /**
     * This is 1 until run() begins, 2 while it runs and 0 once it has finished.
     */
    private int mStatus = 1;
    private HBTask mChildTask;
    private HBTask mParentTask;
    /**
     * Counted down once per run, after start() has returned.
     */
    private CountDownLatch mDoneSignal;

    public HBTask(String name, boolean isBlocked) {
        mContext = TaskDispatcher.getApplication();
        mTaskName = name;
        mIsBlocked = isBlocked;
    }

    @Override
    public void run() {
        if (mParentTask != null) {
            synchronized (this) {
                try {
                    // The check is made while holding this task's monitor, which the parent also
                    // locks before notify, so a parent finishing between the check and wait()
                    // cannot go unnoticed; an interrupt ends the wait and start() runs anyway.
                    if (mParentTask.getStatus() != 0) {
                        wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }
        mStatus = 2;

        long startTime = System.currentTimeMillis();
        // Runs on whatever thread calls run(), not necessarily the main thread.
        start();

        // 回调到主线程，方便子类自行处理
        getHandler().obtainMessage(MESSAGE_POST_RESULTS, this).sendToTarget();

        long endTime = System.currentTimeMillis();
        // The measured span covers start() and the message post, but not waiting for the parent.
        StartupLog.i(mTaskName + " cost == " + (endTime - startTime));


        if (mDoneSignal != null) {
            mDoneSignal.countDown();
        }
        // Set before notifying, so a child that checks the status after this sees 0 and skips
        // waiting.
        mStatus = 0;
        if (mChildTask != null) {
            synchronized (mChildTask) {
                mChildTask.notify();
            }
        }
    }


    public boolean isBlocked() {
        return mIsBlocked;
    }

    public void setDoneSignal(CountDownLatch doneSignal) {
        mDoneSignal = doneSignal;
    }

    public void setParentTask(HBTask task) {
        mParentTask = task;
        // The parent holds only one child reference, so a later child registered on the same
        // parent replaces the earlier one; a null task throws NullPointerException here.
        mParentTask.setChildTask(this);
    }

    void setChildTask(HBTask task) {
        mChildTask = task;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getName() {
        return mTaskName;
    }


    protected abstract void start();


    private static Handler getHandler() {
        // Synchronized so that concurrent tasks create a single handler bound to the main looper.
        synchronized (HBTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    private static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_POST_RESULTS:
                    HBTask hbTask = (HBTask) msg.obj;
                    // Any other message code is ignored.
                    hbTask.onResult();
                    break;
            }
        }
    }

    /**
     * 是在UI线程
     */
    protected void onResult() {
    }
}
