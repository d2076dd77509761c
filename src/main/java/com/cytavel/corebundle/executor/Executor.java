/*
 * Contract for running and cancelling commands and plain runnables on a background pool.
 */
package com.cytavel.corebundle.executor;

import com.cytavel.corebundle.net.command.inter.ICommand;

public interface Executor {

    void execute(ICommand command);

    void cancel(ICommand command);

    void submitTask(Runnable runnable);

    void removeTask(Runnable runnable);
}
