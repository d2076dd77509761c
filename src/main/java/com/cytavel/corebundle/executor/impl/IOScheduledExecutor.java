/*
 * Thread pool for I/O work whose threads come from IOThreadFactory, with pool sizes fixed when the
 * class loads and a shared instance created lazily on first use.
 */
package com.cytavel.corebundle.executor.impl;

import com.cytavel.corebundle.executor.factory.IOThreadFactory;

import java.util.concurrent.TimeUnit;

public class IOScheduledExecutor extends ScheduleExecutor {

    /**
     * default thread's keep live time (second)
     */
    private static final int KEEP_ALIVE_TIME = 120;

    private static final int CORE_POOL_SIZE;

    private static final int MAX_POOL_SIZE;

    private static final TimeUnit TIME_UNIT;

    /**
     * Kept volatile so the double-checked lock in getDefault publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IOScheduledExecutor mDefaultExecutor;

    static {
        // For example, with 4 processors the core size is 4*2+2 = 10 and the maximum is 10*4+2 =
        // 42.
        CORE_POOL_SIZE = (Runtime.getRuntime().availableProcessors() * 2) + 2;
        MAX_POOL_SIZE = (CORE_POOL_SIZE * 4) + 2;

        TIME_UNIT = TimeUnit.SECONDS;
    }

    public IOScheduledExecutor() {
        super(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME, TIME_UNIT, new IOThreadFactory());
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from each building one.
     */
    public static IOScheduledExecutor getDefault() {
        if (mDefaultExecutor == null) {
            synchronized (IOScheduledExecutor.class) {
                if (mDefaultExecutor == null) {
                    mDefaultExecutor = new IOScheduledExecutor();
                }
            }
        }
        return mDefaultExecutor;
    }
}
