package com.cytavel.actionqueue;

/**
 * A runnable queued in an action group; higher priorities run first.
 */
public class Action {
    private final Runnable runnable;
    private final int priority;

    public Action(Runnable runnable) {
        this(runnable, 5);
    }

    public Action(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public int getPriority() {
        return priority;
    }
}
