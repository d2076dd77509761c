package com.cytavel.startup.util;

import com.cytavel.startup.task.Task;

/**
 * What DispatchRunnable tells the dispatcher that ran a task.
 */
public abstract class BaseDispatcher {

    public abstract void markTaskDone(Task task);

    /** Releases the tasks that depend on this one; none by default. */
    public void satisfyChildren(Task task) {
    }
}
