package com.cytavel.startup.v2.task;

import com.cytavel.startup.task.Task;
import com.cytavel.startup.v2.adapter.ITaskAdapter;
import com.cytavel.startup.v2.task.dispatch.TaskTimeCost;
import com.cytavel.startup.v2.task.impl.TaskNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The v2 start-up engine. It is off unless switched on; when on, it runs the adapter's task nodes
 * in order on the calling thread and records what each cost.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private boolean v2Enable;
    private final List<TaskNode> collected = new ArrayList<>();
    private final List<TaskTimeCost> timeCosts = Collections.synchronizedList(new ArrayList<TaskTimeCost>());

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public boolean isV2Enable() {
        return v2Enable;
    }

    public void start(ITaskAdapter<Task> adapter) {
        collected.addAll(adapter.getTaskNodes());
        for (TaskNode node : adapter.getTaskNodes()) {
            long start = System.currentTimeMillis();
            node.setStatus(TaskStatus.RUNNING);
            node.getTask().run();
            node.setStatus(TaskStatus.EXECUTED);
            timeCosts.add(new TaskTimeCost(node.getName(), System.currentTimeMillis() - start));
        }
    }

    /** True when every collected task has run. */
    public boolean await() {
        for (TaskNode node : collected) {
            if (node.getStatus() != TaskStatus.EXECUTED) {
                return false;
            }
        }
        return true;
    }

    public List<TaskNode> getCollectedTaskNodes() {
        return collected;
    }

    public List<TaskTimeCost> getTaskTimeCost() {
        return timeCosts;
    }
}
