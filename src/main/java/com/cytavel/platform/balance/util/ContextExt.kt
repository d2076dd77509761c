/*
 * Tells whether an activity is finishing or destroyed, and can also be called from Java.
 */
package com.cytavel.platform.balance.util

import android.app.Activity

internal fun Activity.isClose() = isFinishing || isDestroyed

@JvmName("isCloseOf")
internal fun isClose(activity: Activity) = activity.isClose()
