/*
 * Singleton that collects per-task timing records from the startup dispatchers. It also builds a
 * single timeout event naming main-thread-blocking tasks that had not finished. addUbtTimeOut must
 * run before trackUbtTimeOut, which sends nothing until an event exists, and each addUbtTimeOut
 * call replaces the previous event.
 */
package com.cytavel.startup.util;

import com.cytavel.hiubt.HiUBT;
import com.cytavel.hiubt.event.BasePointUbtEvent;
import com.cytavel.startup.v2.task.TaskStatus;
import com.cytavel.startup.v2.task.impl.TaskNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskUbtList {

    /**
     * volatile lets the double-checked locking in getInstance() publish a fully constructed
     * instance.
     */
    private static volatile TaskUbtList instance;
    private List<TaskUbtBean> taskUbtList;
    private BasePointUbtEvent timeOutUbtEvent;

    private TaskUbtList(){
        taskUbtList = Collections.synchronizedList(new ArrayList<TaskUbtBean>());
    }

    public static TaskUbtList getInstance() {
        if (instance == null) {
            synchronized (TaskUbtList.class) {
                if (instance == null) {
                    instance = new TaskUbtList();
                }
            }
        }
        return instance;
    }

    /**
     * Durations arrive as strings; e.g. 250 ms is stored as "250".
     */
    public synchronized void addTaskUbt(String taskName, String taskDuration, String taskPhase, String taskType) {
        try {
            TaskUbtBean taskUbtBean = new TaskUbtBean();
            taskUbtBean.taskName = taskName;
            taskUbtBean.taskDuration = taskDuration;
            taskUbtBean.taskPhase = taskPhase;
            taskUbtBean.taskType = taskType;
            taskUbtList.add(taskUbtBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<TaskUbtBean> getTaskUbt() {
        // Returns the live synchronized list, not a copy, so callers iterating it must synchronize
        // on the returned list.
        return taskUbtList;
    }

    public synchronized void addTaskUbtList(List<TaskUbtBean> taskUbtList) {
        if (taskUbtList == null || taskUbtList.isEmpty()) {
            return;
        }

        getTaskUbt().addAll(taskUbtList);
    }

    public void addUbtTimeOut(String duration, List<TaskNode> allTaskList) {
        timeOutUbtEvent = new BasePointUbtEvent("apmError_startupTraceTimeOut", "platform");
        timeOutUbtEvent.putBusinessInfo("duration", duration);
        if (allTaskList == null) {
            return;
        }
        for (TaskNode node : allTaskList) {
            // A task is listed only when its status is known, is not EXECUTED, and it blocks the
            // main thread; it is added under its name with the status name as the value.
            if (node.getStatus() != null && node.getStatus() != TaskStatus.EXECUTED && node.isBlockMainThread()) {
                timeOutUbtEvent.putBusinessInfo(node.getName(), node.getStatus().name());
            }
        }
    }

    public void trackUbtTimeOut() {
        try {
            // Nothing is sent if addUbtTimeOut was never called, and any Throwable from tracking
            // is caught and printed.
            if (timeOutUbtEvent != null) {
                HiUBT.getInstance().trackEventWithPointId(timeOutUbtEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
