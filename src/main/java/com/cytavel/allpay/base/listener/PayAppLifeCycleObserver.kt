/*
 * Tracks app foreground and background by counting started activities across lifecycle callbacks,
 * and signals when a given host activity resumes. Subclasses override the three open hooks, and
 * each of them only logs by default. Every callback logs only when needLogger is true. The
 * instance must be registered as Application.ActivityLifecycleCallbacks to receive any events.
 */
package com.cytavel.allpay.base.listener

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.cytavel.allpay.utils.AllPayLogger

abstract class PayAppLifeCycleObserver(
    private var needLogger: Boolean = false,
    private var hostActivity: Activity? = null
) : Application.ActivityLifecycleCallbacks {

    /**
     * Starts at 1, not 0, so the first start makes it 2 and fires nothing. A stop then brings it
     * to 0 and fires onEnterBackground, and the next start brings it back to 1 and fires
     * onEnterForeground.
     */
    private var startedActivityCounts = 1 //app 初始化的时候，已经会有一个activity处于started状态,

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (needLogger) {
            AllPayLogger.d("onActivityCreated $activity")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (needLogger) {
            AllPayLogger.d("onActivityStarted $activity")
        }
        startedActivityCounts++
        if (startedActivityCounts == 1) {
            onEnterForeground(activity.javaClass.name)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (needLogger) {
            AllPayLogger.d("onActivityResumed $activity")
        }
        // Matches by equality with the stored host, so it fires on every resume of that activity
        // this observer sees. A null host turns the hook off.
        if (hostActivity != null && hostActivity == activity) {
            onHostActivityResumeAgain()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (needLogger) {
            AllPayLogger.d("onActivityPaused $activity")
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (needLogger) {
            AllPayLogger.d("onActivityStopped $activity")
        }
        startedActivityCounts--
        if (startedActivityCounts == 0) {
            onEnterBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (needLogger) {
            AllPayLogger.d("onActivityDestroyed $activity")
        }
    }

    /**
     * Receives the class name of the activity whose start moved the count from 0 to 1.
     */
    open fun onEnterForeground(startActivityName: String) {
        if (needLogger) {
            AllPayLogger.d("onEnterFFFForeground--------")
        }
    }

    open fun onEnterBackground() {
        if (needLogger) {
            AllPayLogger.d("onEnterBBBBackground---------")
        }
    }

    open fun onHostActivityResumeAgain() {
        if (needLogger) {
            AllPayLogger.d("onHostActivityResumeAgain----------")
        }
    }
}
