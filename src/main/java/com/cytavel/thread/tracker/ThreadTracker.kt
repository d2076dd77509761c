/*
 * Samples thread usage at fixed delays after start and reports each snapshot through
 * TrackCallBack.
 */
package com.cytavel.thread.tracker

import android.content.Context
import android.os.Handler
import com.cytavel.thread.pool.HelloIOThreadExecutor

class ThreadTracker {

    /**
     * Seconds after start at which to sample; for example, 90 becomes a 90000 ms delay.
     */
    private val trackPoint = arrayOf(0,1,3,5,10,30,60,90,120,180,360,540)

    /**
     * The no-argument Handler binds to the creating thread's Looper, so construct this on a Looper
     * thread; samples then run on that thread.
     */
    private val handler = Handler()

    var callBack: TrackCallBack? = null

    constructor(callBack: TrackCallBack? = null) {
        this.callBack = callBack
    }

    fun start(context: Context) {
        // Each call to start posts all twelve samples again, and exceptions during sampling are
        // swallowed.
        for (point in trackPoint) {
            handler.postDelayed({
                try {
                    trackAppThread(context, point)
                } catch (e: Exception) {
                }
            }, point * 1000L)
        }
    }

    private fun trackAppThread(context: Context, timePoint: Int) {
        val threadInfo = AppThreadInfo()
        // Counts every live thread in the process, not only the threads of the shared pool.
        threadInfo.threadCount = Thread.getAllStackTraces().size
        threadInfo.poolCoreThreadCount = HelloIOThreadExecutor.THREAD_POOL_SHARE.corePoolSize
        threadInfo.poolActiveCount = HelloIOThreadExecutor.THREAD_POOL_SHARE.activeCount
        threadInfo.poolThreadCount = HelloIOThreadExecutor.THREAD_POOL_SHARE.poolSize
        threadInfo.time = timePoint

        this.callBack?.onTrack(threadInfo)
    }
}
