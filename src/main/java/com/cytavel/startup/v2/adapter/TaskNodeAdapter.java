/*
 * Wraps each added start-up task in a TaskNode, in the order added, and hands out the live list of
 * nodes.
 */
package com.cytavel.startup.v2.adapter;

import com.cytavel.startup.task.Task;
import com.cytavel.startup.v2.task.impl.TaskNode;

import java.util.ArrayList;
import java.util.List;

public class TaskNodeAdapter implements ITaskAdapter<Task> {

    private final List<TaskNode> nodes = new ArrayList<>();

    @Override
    public void addTask(Task task) {
        // Null tasks are dropped, so every node has a task.
        if (task != null) {
            nodes.add(new TaskNode(task));
        }
    }

    @Override
    public List<TaskNode> getTaskNodes() {
        return nodes;
    }
}
