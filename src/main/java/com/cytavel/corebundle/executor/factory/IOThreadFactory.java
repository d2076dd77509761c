/*
 * Names each thread "corebundle-io-" plus a number; the atomic counter keeps numbers distinct when
 * threads are made concurrently.
 */
package com.cytavel.corebundle.executor.factory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the IO pool's threads, numbered from 1.
 */
public class IOThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "corebundle-io-" + count.incrementAndGet());
        // Daemon status and priority are not set, so the thread takes them from the thread calling
        // newThread.
        return thread;
    }
}
