/*
 * Provides one lazily created, shared fixed-size thread pool that runs the Runnables callers
 * submit.
 */
package com.Galnelio.framework.core_thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程的控制,使用FixedThreadPool构建线程池
 *
 */
public class MyExecutorService {
    /**
     * 锁
     */
    private static final String LOCK = "MyExecutorService";

    /**
     * 获取CPU数目
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 重用线程
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * ExecutorService
     */
    private ExecutorService mExecutorService;
    /**
     * 该类的对象
     */
    private static volatile MyExecutorService mMyExecutorService = null;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static MyExecutorService getInstance() {
        if (mMyExecutorService == null) {
            synchronized (LOCK) {
                if (mMyExecutorService == null) {
                    mMyExecutorService = new MyExecutorService();
                }
            }
        }
        return mMyExecutorService;
    }

    private MyExecutorService() {
        // The size is the CPU count minus one, held between 2 and 4: 8 CPUs give 4 threads, 2 CPUs
        // give 2.
        mExecutorService = Executors.newFixedThreadPool(CORE_POOL_SIZE);
    }

    public void submit(Runnable runnable) {
        // The returned Future is dropped, so an exception from the runnable stays inside it and is
        // not reported.
        mExecutorService.submit(runnable);
    }
}
