/*
 * Thread pool sized from the processor count, using the default thread factory and a 120-second
 * keep-alive for threads above the core size.
 */
package com.cytavel.corebundle.executor.impl;

import java.util.concurrent.TimeUnit;

public class CpuScheduleExecutor extends ScheduleExecutor {

    /**
     * default thread's keep live time (second)
     */
    private static final int KEEP_ALIVE_TIME = 120;

    private static final int CORE_POOL_SIZE;

    private static final int MAX_POOL_SIZE;

    private static final TimeUnit TIME_UNIT;

    static {
        // For example, with 4 processors the core size is 8 threads and the maximum is 16.
        CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2;
        MAX_POOL_SIZE = CORE_POOL_SIZE * 2;

        TIME_UNIT = TimeUnit.SECONDS;
    }

    public CpuScheduleExecutor() {
        super(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TIME_UNIT);
    }
}
