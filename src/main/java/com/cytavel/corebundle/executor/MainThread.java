/*
 * Contract for posting runnables to a main thread, either now or after a delay in milliseconds.
 */
package com.cytavel.corebundle.executor;

/**
 * 处理主线程
 */

public interface MainThread {

    void post(final Runnable runnable);

    void postDelayed(final Runnable runnable, long delayMillis);
}
