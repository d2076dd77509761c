package com.talrelia.cknetworking.daemon;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task every period on its own named thread until stopped; one timing at a time.
 */
public class DaemonTask {
    private final String name;
    private ScheduledExecutorService timer;

    public DaemonTask(Context context, String name) {
        this.name = name;
    }

    /** The first run comes one period from now. */
    public synchronized void startTimingDaemonTask(Runnable task, long periodMillis) {
        stop();
        timer = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "daemon-" + name));
        timer.scheduleWithFixedDelay(task, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }
}
