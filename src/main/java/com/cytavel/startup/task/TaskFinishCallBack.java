/*
 * Declares the no-argument callback that ITask.setTaskCallback receives.
 */
package com.cytavel.startup.task;

public interface TaskFinishCallBack {
    void call();
}
