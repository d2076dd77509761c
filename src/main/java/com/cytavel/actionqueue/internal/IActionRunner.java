/*
 * Contract for one group's queue runner: configure it, add actions, then start draining with
 * execute.
 */
package com.cytavel.actionqueue.internal;

import com.cytavel.actionqueue.Action;
import com.cytavel.actionqueue.ActionRunnerConfig;

public interface IActionRunner {
    String name();

    void initialize(ActionRunnerConfig config);

    void submit(Runnable runnable);

    void submit(Action action);

    void execute();
}
