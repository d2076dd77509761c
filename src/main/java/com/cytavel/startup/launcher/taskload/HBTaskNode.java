/*
 * Holds the tasks of one wave and submits every one to the shared IO executor. The caller then
 * blocks on a latch sized to the number of blocked tasks, and only those tasks receive the latch.
 */
package com.cytavel.startup.launcher.taskload;

import app.cytavel.executor.DispatcherExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * One wave of HBAppLauncher: its tasks run in parallel, and the wave ends when the blocking ones
 * are done.
 */
class HBTaskNode {
    private final int wave;
    private final List<HBTask> tasks = new ArrayList<>();

    HBTaskNode(int wave) {
        this.wave = wave;
    }

    void addTask(HBTask task) {
        tasks.add(task);
    }

    void start() {
        int blocked = 0;
        for (HBTask task : tasks) {
            if (task.isBlocked()) {
                blocked++;
            }
        }
        // With no blocked tasks the count is 0 and await returns at once. Tasks that are not
        // blocked may still be running when start returns.
        CountDownLatch latch = new CountDownLatch(blocked);
        for (HBTask task : tasks) {
            if (task.isBlocked()) {
                task.setDoneSignal(latch);
            }
            DispatcherExecutor.getIOExecutor().submit(task);
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interruption the flag is restored and start returns without waiting for the
            // remaining blocked tasks.
            Thread.currentThread().interrupt();
        }
    }
}
