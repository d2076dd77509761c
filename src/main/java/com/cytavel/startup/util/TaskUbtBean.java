package com.cytavel.startup.util;

/**
 * The cost of one start-up task, kept in TaskUbtList.
 */
public class TaskUbtBean {
    public static final String TASK_PHASE_APP_INIT = "appInit";

    public String taskName;
    public String taskDuration;
    public String taskPhase;
    public String taskType;
}
