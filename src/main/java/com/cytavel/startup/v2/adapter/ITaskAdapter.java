package com.cytavel.startup.v2.adapter;

import com.cytavel.startup.v2.task.impl.TaskNode;

import java.util.List;

/**
 * Turns the tasks of the v1 API into v2 task nodes.
 */
public interface ITaskAdapter<T> {

    void addTask(T task);

    List<TaskNode> getTaskNodes();
}
