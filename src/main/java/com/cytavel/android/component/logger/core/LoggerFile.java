/*
 * Appends text lines to a log file on a background thread. writeLog puts each line on a lock-free
 * queue and wakes the writer. The WriteTask that each constructor submits to the shared pool opens
 * the file in append mode once and then loops: under the lock it takes one queued line, writes it
 * with a line break and flushes, or waits on the lock when the queue is empty. Each instance has
 * its own queue, lock and task, while all instances share one thread pool. The task runs until its
 * thread is interrupted or a write throws, and then closes the file.
 */
package com.cytavel.android.component.logger.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoggerFile {
    public static final String TAG = "LoggerFile";
    private String logFilePath;
    private boolean logPrintEnable;

    private final ConcurrentLinkedQueue<String> loggerContentConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();
    /**
     * Zero-length array used only as the monitor that pairs writeLog's notifyAll with the writer's
     * wait.
     */
    private final byte[] lock = new byte[0];

    private static final int THREAD_POOL_KEEP_ALIVE_TIME = 120;
    private static final int THREAD_POOL_CORE_POOL_SIZE = 1;
    private static final int THREAD_POOL_MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1 in creation order, giving names such as "LoggerFile Task
            // #1" and then "#2".
            return new Thread(r, "LoggerFile Task #" + mCount.getAndIncrement());
        }
    };
    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
    /**
     * The queue hands each task straight to a thread, so the pool starts a thread whenever none
     * is free. WriteTasks from several LoggerFile instances therefore run side by side.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new SynchronousQueue<>();
    /**
     * One core thread is kept alive. Extra threads started for later tasks end after 120 idle
     * seconds. A WriteTask that reaches its loop holds its thread until it is interrupted or
     * fails.
     */
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(THREAD_POOL_CORE_POOL_SIZE, THREAD_POOL_MAXIMUM_POOL_SIZE, THREAD_POOL_KEEP_ALIVE_TIME, TIME_UNIT, WORK_QUEUE, THREAD_FACTORY);


    public LoggerFile(String logFilePath, boolean logPrintEnable) {
        this.logFilePath = logFilePath;
        this.logPrintEnable = logPrintEnable;

        // The writer starts with the instance, and lines written before the file is open simply
        // wait in the queue.
        THREAD_POOL_EXECUTOR.submit(new WriteTask());
    }

    public void writeLog(String content) {
        // The line is queued before the lock is taken, while the writer polls and waits while
        // holding it. writeLog therefore blocks until wait releases the lock, and the notify
        // cannot fall between an empty poll and the wait. ConcurrentLinkedQueue rejects null, so
        // null content throws here.
        loggerContentConcurrentLinkedQueue.add(content);
        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Exception e) {
                if (logPrintEnable) {
                    Log.e(TAG, "WriteTask exception occurred", e);
                }
            }
        }

    }

    private class WriteTask implements Runnable {
        @Override
        public void run() {
            // A null or empty path ends the task before any file is opened, so queued lines stay
            // in memory.
            if (TextUtils.isEmpty(logFilePath)) {
                return;
            }
            File logFile = new File(logFilePath);
            BufferedWriter writer = null;
            OutputStreamWriter outputStreamWriter = null;
            try {
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
                // createNewFile returns false when the file already exists, and the exists check
                // below stops the task if the file still could not be made.
                logFile.createNewFile();
                if (!logFile.exists()) {
                    return;
                }
                // Append mode keeps the file's earlier content.
                FileOutputStream out = new FileOutputStream(logFile, true);

                outputStreamWriter = new OutputStreamWriter(out);
                writer = new BufferedWriter(outputStreamWriter);
                while (!Thread.interrupted()) {
                    synchronized (lock) {
                        String loggerContent = loggerContentConcurrentLinkedQueue.poll();
                        if (loggerContent != null) {

                            writer.write(loggerContent);
                            writer.newLine();
                            // Flushing after every line puts it in the file at once instead of
                            // leaving it in the buffer.
                            writer.flush();

                        } else {
                            // wait releases the lock until writeLog notifies. An interrupt during
                            // the wait throws InterruptedException, which leaves the loop through
                            // the catch below.
                            lock.wait();
                        }
                    }
                }
            } catch (Exception e) {
                if (logPrintEnable) {
                    Log.e(TAG, "WriteTask exception occurred", e);
                }

            } finally {
                try {
                    if (writer != null) {
                        // Closing the BufferedWriter also closes the streams beneath it, and the
                        // second close covers outputStreamWriter when writer was never set.
                        writer.close();
                    }
                } catch (Exception e) {
                    if (logPrintEnable) {
                        Log.e(TAG, "WriteTask exception occurred", e);
                    }

                }

                try {
                    if (outputStreamWriter != null) {
                        outputStreamWriter.close();
                    }
                } catch (Exception e) {
                    if (logPrintEnable) {
                        Log.e(TAG, "WriteTask exception occurred", e);
                    }
                }
            }
        }
    }

}
