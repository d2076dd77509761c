package com.cytavel.startup.v2.task.impl;

import com.cytavel.startup.task.Task;
import com.cytavel.startup.v2.task.TaskStatus;

/**
 * A v1 task in the v2 engine, with its run state.
 */
public class TaskNode {
    private final Task task;
    private volatile TaskStatus status = TaskStatus.IDLE;

    public TaskNode(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    public String getName() {
        return task.getClass().getSimpleName();
    }

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    /** The start waits for a task that runs on the main thread or asks to be waited for. */
    public boolean isBlockMainThread() {
        return task.runOnMainThread() || task.needWait();
    }
}
