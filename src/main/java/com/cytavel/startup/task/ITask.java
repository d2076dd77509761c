/*
 * Declares a start-up task's contract: its work, executor, dependencies, priority, thread and
 * process limits, tail runnable and whether start-up waits for it.
 */
package com.cytavel.startup.task;

import java.util.List;
import java.util.concurrent.ExecutorService;

public interface ITask {

    void run();

    ExecutorService runOn();

    void setTaskCallback(TaskFinishCallBack taskCallback);

    List<Class<? extends Task>> dependsOn();

    int priority();

    boolean runOnMainThread();

    Runnable getTailRunnable();

    boolean needCall();

    boolean onlyInMainProcess();

    boolean needWait();
}
