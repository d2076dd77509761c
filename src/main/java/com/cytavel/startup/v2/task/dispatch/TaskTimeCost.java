/*
 * Records one task's name and its run time in milliseconds, as TaskManager measures it with
 * currentTimeMillis.
 */
package com.cytavel.startup.v2.task.dispatch;

public class TaskTimeCost {
    public final String taskName;
    public final long costTime;

    public TaskTimeCost(String taskName, long costTime) {
        this.taskName = taskName;
        this.costTime = costTime;
    }
}
