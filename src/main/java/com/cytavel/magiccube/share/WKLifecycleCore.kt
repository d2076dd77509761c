/*
 * Keeps a map of ILifecycleData by key for each activity, in a WeakHashMap, so an activity that is
 * no longer referenced elsewhere loses its entries. The first getLifecycleData call registers one
 * set of application callbacks. Pause and stop then pass isFinishing to each of the activity's
 * items. Destroy removes the activity's map before calling onDestroy on each item.
 */
package com.cytavel.magiccube.share

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.WeakHashMap

/**
 * Data kept per page: made once per activity and key, and told of that activity's pause, stop
 * and destroy (then dropped).
 */
object WKLifecycleCore {

    private val store = WeakHashMap<Activity, HashMap<String, ILifecycleData>>()
    private var registered = false

    @Suppress("UNCHECKED_CAST")
    fun <T : ILifecycleData> getLifecycleData(activity: Activity, key: String, create: () -> T): T {
        register(activity.application)
        // The same activity and key return the stored object, and create runs only when none is
        // stored. The cast is unchecked, so T must match the type first stored under that key.
        return store.getOrPut(activity) { HashMap() }.getOrPut(key, create) as T
    }

    private fun register(app: Application) {
        // Callbacks are registered once, on the application of the first activity seen.
        if (registered) return
        registered = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                store[activity]?.values?.forEach { it.onPause(activity.isFinishing) }
            }

            override fun onActivityStopped(activity: Activity) {
                store[activity]?.values?.forEach { it.onStop(activity.isFinishing) }
            }

            override fun onActivityDestroyed(activity: Activity) {
                store.remove(activity)?.values?.forEach { it.onDestroy() }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
