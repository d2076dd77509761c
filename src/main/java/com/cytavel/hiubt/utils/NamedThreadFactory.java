/*
 * Wraps another ThreadFactory, which defaults to Executors.defaultThreadFactory, and names each
 * thread it makes after a pool prefix so the pool's threads can be recognized.
 */
package com.cytavel.hiubt.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private String poolPrefix;
    private ThreadFactory factory;

    public NamedThreadFactory(String poolPrefix) {
        this.poolPrefix = poolPrefix;
        this.factory = Executors.defaultThreadFactory();
    }

    public NamedThreadFactory(String poolPrefix, ThreadFactory factory) {
        this.poolPrefix = poolPrefix;
        this.factory = factory;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = factory.newThread(runnable);

        // Names that already start with the prefix are kept; any other name becomes the prefix, an
        // underscore and the thread id, such as "upload_42".
        if (!thread.getName().startsWith(poolPrefix)) {
            thread.setName(poolPrefix + "_" + thread.getId());
        }

        return thread;
    }

    public String getPoolPrefix() {
        return poolPrefix;
    }
}
