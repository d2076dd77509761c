/*
 * Defers startup tasks until the calling thread's message queue is idle, running at most one
 * queued task per idle pass. start() registers an idle handler on the current looper. Each idle
 * callback polls the next task and skips it when it is main-process-only and this is not the main
 * process. Otherwise it runs the task inline or on the CPU executor, and the handler stays
 * registered while tasks remain.
 */
package com.cytavel.startup.util;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import app.cytavel.executor.DispatcherExecutor;

import com.cytavel.startup.TaskDispatcher;
import com.cytavel.startup.task.DispatchRunnable;
import com.cytavel.startup.task.Task;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 启动优化：延迟初始化分发器。
 */
public class DelayInitDispatcher extends BaseDispatcher {

    static final String TAG = "DelayInitDispatcher,";

    private Queue<Task> mDelayTasks = new LinkedList<>();

    private MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (mDelayTasks.size() > 0) {
                Task task = mDelayTasks.poll();

                //仅限主进程的任务只在主进程中执行
                if(!task.onlyInMainProcess() || TaskDispatcher.isMainProcess()){
                    DispatchRunnable runnable = new DispatchRunnable(task,
                        DelayInitDispatcher.this);
                    if (task.runOnMainThread()){
                        // Runs synchronously on the looper thread, so any dependency wait inside
                        // DispatchRunnable also blocks that thread.
                        runnable.run();
                    }else{
                        DispatcherExecutor.getCPUExecutor().execute(runnable);
                    }
                }
            }
            StartupLog.i(TAG + Thread.currentThread().getName());
            // Returning false once the queue is empty removes the handler; tasks added after that
            // do not run unless start() is called again.
            return !mDelayTasks.isEmpty();
        }
    };
    private Context context;

    private int delayIdleTimeCount = 0;

    public DelayInitDispatcher(Context context) {
        this.context = context;
    }

    public void setAfterIdleTimeCount(int delayIdleTimeCount) {
        this.delayIdleTimeCount = delayIdleTimeCount;
    }

    public DelayInitDispatcher addTask(Task task) {
        mDelayTasks.add(task);
        return this;
    }

    public void start() {
        Looper.myQueue().addIdleHandler(mIdleHandler);
    }

    private int finishTaskCount;

    @Override
    public synchronized void markTaskDone(Task task) {
        // Synchronized because tasks on the CPU executor can finish at the same time as ones run
        // on the looper thread.
        finishTaskCount++;
        StartupLog.i(TAG + task.getClass().getSimpleName() + " is markTaskDone,finishTaskCount == "
            + finishTaskCount);
    }
}
