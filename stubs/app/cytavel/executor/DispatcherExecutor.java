package app.cytavel.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the in-house start-up executors (app.cytavel.executor, not in the tree): a CPU pool
 * sized to the processors for computing tasks, and a growing pool for tasks that wait on I/O.
 */
public class DispatcherExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 5));

    private static final ThreadPoolExecutor CPU_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
        CORE_POOL_SIZE, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory("cpu"));
    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool(factory("io"));

    static {
        CPU_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolExecutor getCPUExecutor() {
        return CPU_EXECUTOR;
    }

    public static ExecutorService getIOExecutor() {
        return IO_EXECUTOR;
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "DispatcherExecutor-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
