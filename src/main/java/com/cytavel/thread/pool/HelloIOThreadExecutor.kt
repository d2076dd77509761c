/*
 * Provides one shared application-wide pool for IO-bound work, created lazily through
 * THREAD_POOL_SHARE.
 */
package com.cytavel.thread.pool

import android.content.Context
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 说明： 用于处理IO线程的线程池，HelloIOThreadExecutor用于IO密集型任务的执行，核心线程CPU线程数*2，最大POOL_SIZE为int的最大数值
 * HelloIOThreadExecutor起到线程复用的功能，无需独立创建线程池就能够满足大部分场景
 */
internal class HelloIOThreadExecutor private constructor() : ThreadPoolExecutor(
    MAX_PROCESS * 2,
    Integer.MAX_VALUE,
    60L,
    TimeUnit.SECONDS,
    SynchronousQueue<Runnable>(),
    HelloThreadFactory()
) {

    fun init(context: Context) {
        //初始化，用于配置这个线程池
    }

    /**
     * Calls to shutdown are ignored, so the shared pool keeps running; shutdownNow cancels nothing
     * and returns an empty list.
     */
    override fun shutdown() {
        //用于应用级别的线程池可以直接禁止关闭
    }

    override fun shutdownNow(): MutableList<Runnable> {
        //用于应用级别的线程池可以直接禁止关闭
        return mutableListOf()
    }

    companion object {
        @JvmField
        val MAX_PROCESS = Runtime.getRuntime().availableProcessors()

        /**
         * SynchronousQueue holds no tasks, so each submission runs on an idle thread or starts a
         * new one. With 4 processors, 8 core threads stay alive and extra threads end after 60
         * idle seconds.
         */
        val THREAD_POOL_SHARE by lazy { HelloIOThreadExecutor() }
    }
}
