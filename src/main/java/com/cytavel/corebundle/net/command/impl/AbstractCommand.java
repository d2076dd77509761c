/*
 * Base command that holds a context, a main-thread poster and an executor, and runs by handing
 * itself to that executor. cancel sets a volatile flag before asking the executor to withdraw the
 * command, so a run already under way can still see the flag through isCanceled.
 */
package com.cytavel.corebundle.net.command.impl;

import android.content.Context;

import com.cytavel.corebundle.executor.Executor;
import com.cytavel.corebundle.executor.MainThread;
import com.cytavel.corebundle.net.command.inter.ICommand;

public abstract class AbstractCommand implements ICommand {

    volatile protected boolean isCanceled;

    protected Context context;
    protected MainThread mainThread;
    protected Executor executor;

    public AbstractCommand(Context context, MainThread mainThread, Executor executor) {
        // Only the application context is kept, so a queued command does not hold on to an
        // activity that was passed in.
        this.context = context.getApplicationContext();
        this.mainThread = mainThread;
        this.executor = executor;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public void execute() {
        executor.execute(this);
    }

    @Override
    public void cancel() {
        isCanceled = true;
        executor.cancel(this);
    }

    protected void submitTask(Runnable runnable) {
        executor.submitTask(runnable);
    }

    protected void removeTask(Runnable runnable) {
        executor.removeTask(runnable);
    }

    protected void post(Runnable runnable) {
        mainThread.post(runnable);
    }
}
