/*
 * Wraps a ThreadPoolExecutor so that commands and plain runnables can be queued and later
 * withdrawn before they start. Each runnable is wrapped in a FutureTask and recorded in a map
 * keyed by the runnable, so removal can find the exact object the pool holds. Each task clears its
 * own entry when it finishes or is cancelled. Commands take the same path as runnables, since an
 * ICommand is passed where a Runnable is expected.
 */
package com.cytavel.corebundle.executor.impl;

import com.cytavel.corebundle.executor.Executor;
import com.cytavel.corebundle.net.command.inter.ICommand;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description : 线程池 统一管理
 */

public class ScheduleExecutor implements Executor {

    //等待并保持数据接收
    private final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>();

    /**
     * Submitting the same runnable again replaces its entry, so only the latest wrapper can be
     * withdrawn.
     */
    private final ConcurrentMap<Runnable, FutureTask<Void>> mPendingTasks =
        new ConcurrentHashMap<Runnable, FutureTask<Void>>();

    private ThreadPoolExecutor mThreadPoolExecutor;

    protected ScheduleExecutor(int corePoolSize, int maximumPoolSize, int keepAliveTime,
        TimeUnit unit) {

        mThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveTime, unit, WORK_QUEUE);
    }

    protected ScheduleExecutor(int corePoolSize, int maximumPoolSize, int keepAliveTime,
        TimeUnit unit, ThreadFactory factory) {

        mThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveTime, unit, WORK_QUEUE, factory);
    }

    @Override
    public void execute(ICommand command) {
        // The command is wrapped in a future, so an exception thrown by run is kept in that
        // future and is not rethrown on the worker thread.
        submitTracked(command);
    }

    @Override
    public void cancel(ICommand command) {
        removeTracked(command);
    }

    @Override
    public void submitTask(Runnable runnable) {
        submitTracked(runnable);
    }

    @Override
    public void removeTask(Runnable runnable) {
        removeTracked(runnable);
    }

    private void submitTracked(final Runnable runnable) {
        FutureTask<Void> task = new FutureTask<Void>(runnable, null) {
            @Override
            protected void done() {
                // The two-argument remove deletes the entry only if it still maps to this wrapper,
                // so a later resubmission of the same runnable keeps its entry.
                mPendingTasks.remove(runnable, this);
            }
        };
        // The entry is recorded before handing the task to the pool so that a task finishing
        // quickly finds its entry in done() and removes it, rather than leaving a stale entry
        // behind.
        mPendingTasks.put(runnable, task);
        try {
            mThreadPoolExecutor.execute(task);
        } catch (RuntimeException e) {
            // If the pool rejects the task, its entry is dropped before rethrowing, so no record
            // points at a task that will never run.
            mPendingTasks.remove(runnable, task);
            throw e;
        }
    }

    private void removeTracked(Runnable runnable) {
        FutureTask<Void> task = mPendingTasks.get(runnable);
        // ThreadPoolExecutor.remove succeeds only while the wrapper is still queued. A task that
        // is running or done stays, and done() clears its entry.
        if (task != null && mThreadPoolExecutor.remove(task)) {
            mPendingTasks.remove(runnable, task);
        }
    }

}
