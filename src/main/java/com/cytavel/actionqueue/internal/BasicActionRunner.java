/*
 * Runs queued actions for one group on workers scheduled on the configured executor. Actions sit
 * in a priority queue until execute, once initialized and with no workers live, schedules
 * mMaxConcurrentCount workers that each drain the queue. The last worker to finish restarts
 * execute if actions arrived meanwhile, and submit restarts it once the counter is back at 0.
 */
package com.cytavel.actionqueue.internal;

import com.cytavel.actionqueue.Action;
import com.cytavel.actionqueue.ActionRunnerConfig;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BasicActionRunner implements IActionRunner {

    private final String mGroupName;
    /**
     * Stays false until initialize; execute returns early without it, so actions queue but never
     * run.
     */
    private boolean initialized = false;

    /**
     * -1 means no worker has started yet, 0 means all workers have finished, and a positive value
     * counts workers that are scheduled or live.
     */
    private AtomicInteger mExecutorCounter = new AtomicInteger(-1);
    private final BlockingQueue<Action> mActionQueue;
    private Executor mExecutor;
    private int mMaxConcurrentCount;

    /**
     * 新建一个 actionRunner
     *
     * @param groupTag 区分不同的队列Tag
     */
    public BasicActionRunner(String groupTag) {
        mGroupName = groupTag;

        // 32 is only the starting capacity; the queue grows without bound.
        mActionQueue = new PriorityBlockingQueue<>(32, new Comparator<Action>() {

            @Override
            public int compare(Action lhs, Action rhs) {
                // Reversed order puts the highest priority at the head: with priorities 5 and 1,
                // the 5 is polled first. Equal priorities come out in no set order.
                return rhs.getPriority() - lhs.getPriority();
            }
        });

    }

    @Override
    public String name() {
        return mGroupName;
    }

    @Override
    public void initialize(ActionRunnerConfig runnerConfig) {
        mExecutor = runnerConfig.getExecutor();
        mMaxConcurrentCount = runnerConfig.getMaxConcurrentCount();
        this.initialized = true;
    }


    @Override
    public void submit(Runnable runnable) {
        Action action = new Action(runnable);
        submit(action);
    }

    @Override
    public synchronized void submit(Action action) {
        if (action != null) {
            mActionQueue.offer(action);
        }
        // compareAndSet(0, 0) only tests for 0, which holds once workers have run and all
        // finished. At -1, before the first execute, the action just waits for a trigger.
        if (mExecutorCounter.compareAndSet(0, 0)) {
            // 计数为0表示已没有线程在消耗队列，重新开始执行
            execute();
        }
    }


    @Override
    public synchronized void execute() {
        if (!this.initialized ||
                mExecutorCounter.get() > 0 ||
                mActionQueue.isEmpty()) {
            // mExecutor 未初始化，当前还有线程在消耗excute，队列里已经没有action了
            return;
        }
        // 开启线程
        mExecutorCounter.set(mMaxConcurrentCount);
        // The counter already holds the full count before any worker is scheduled, so a worker
        // that finishes early can't drop it to 0 while others are still pending.
        for (int i = 0; i < mMaxConcurrentCount; i++) {
            Runnable executeRunnable = new Runnable() {
                @Override
                public void run() {
                    // The counter was already raised for this worker when it was scheduled.
                    // Each worker drains until the queue looks empty. An action that throws is
                    // logged and the loop continues.
                    do {
                        try {
                            if (!mActionQueue.isEmpty()) {
                                // Another worker may empty the queue between the check and this
                                // poll; the 3-second timeout bounds that wait.
                                Action action = mActionQueue.poll(3, TimeUnit.SECONDS);
                                Runnable runnable = action.getRunnable();
                                runnable.run();
                            } else {
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restoring the interrupt flag makes the check below skip restarting
                            // execute.
                            Thread.currentThread().interrupt();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (true);
                    // 当前线程运行完毕
                    if (mExecutorCounter.decrementAndGet() == 0
                            && !Thread.currentThread().isInterrupted()
                            && !mActionQueue.isEmpty()) {
                        // execute is synchronized and rechecks the counter, so this restart and a
                        // restart from submit can't both start a batch.
                        BasicActionRunner.this.execute();
                    }
                }
            };
            mExecutor.execute(executeRunnable);
        }

    }
}
