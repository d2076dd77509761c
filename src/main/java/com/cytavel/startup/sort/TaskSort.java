/*
 * Builds the run order through repeated passes over the task list. Each pass appends, in list
 * order, every unplaced task whose known dependencies are already placed. A dependency is found by
 * its position in clsTasks and checked against the placed flag at the same position, so clsTasks
 * must list the task classes in the same order as tasks.
 */
package com.cytavel.startup.sort;

import com.cytavel.startup.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders the tasks so that each comes after the tasks it depends on (a topological order of the
 * dependency graph); otherwise the order they were added in is kept.
 */
public class TaskSort {

    public static List<Task> getSortResult(List<Task> tasks, List<Class<? extends Task>> clsTasks) {
        List<Task> result = new ArrayList<>();
        boolean[] placed = new boolean[tasks.size()];
        // Example: for tasks A, B, C where A depends on C, the first pass places B and C, and the
        // second places A, giving B, C, A.
        while (result.size() < tasks.size()) {
            boolean progress = false;
            for (int i = 0; i < tasks.size(); i++) {
                if (!placed[i] && dependenciesPlaced(tasks.get(i), tasks, clsTasks, placed)) {
                    placed[i] = true;
                    result.add(tasks.get(i));
                    progress = true;
                }
            }
            // A pass that places nothing means the remaining tasks wait on each other, and the
            // loop would otherwise never end.
            if (!progress) {
                throw new IllegalStateException("start-up tasks depend on each other in a cycle");
            }
        }
        return result;
    }

    private static boolean dependenciesPlaced(Task task, List<Task> tasks,
                                              List<Class<? extends Task>> clsTasks, boolean[] placed) {
        List<Class<? extends Task>> depends = task.dependsOn();
        if (depends == null) {
            return true;
        }
        for (Class<? extends Task> cls : depends) {
            int index = clsTasks.indexOf(cls);
            // A dependency class missing from clsTasks gives -1 and is ignored.
            if (index >= 0 && !placed[index]) {
                return false;
            }
        }
        return true;
    }
}
