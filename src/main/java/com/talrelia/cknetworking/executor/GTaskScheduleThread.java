package com.talrelia.cknetworking.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The shared scheduler for request time-outs; stop() ends it, and the next use starts a new one.
 */
public final class GTaskScheduleThread {
    private static final GTaskScheduleThread INSTANCE = new GTaskScheduleThread();
    private ScheduledExecutorService watchDog;

    public static GTaskScheduleThread getInstance() {
        return INSTANCE;
    }

    public synchronized ScheduledExecutorService getWatchDog() {
        if (watchDog == null) {
            watchDog = Executors.newSingleThreadScheduledExecutor();
        }
        return watchDog;
    }

    public synchronized void stop() {
        if (watchDog != null) {
            watchDog.shutdownNow();
            watchDog = null;
        }
    }
}
