/*
 * Finds the activity behind a context by unwrapping ContextWrapper base contexts until one is an
 * activity. A context with no activity, or with no context at all, counts as not alive.
 */
package com.cytavel.magiccube.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {

    /** The activity a (possibly wrapped) context belongs to; null if none. */
    fun getActivityByContext(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    fun isActivityAliveByContext(context: Context?): Boolean =
        context != null && isActivityAlive(getActivityByContext(context))
}
