/*
 * Decides whether a floating window is attached to an activity. It finds the activity's decor view
 * in Window.views, takes the token at that index in Window.params, and counts the params whose
 * token matches it.
 */
package com.cytavel.platform.balance.util

import android.app.Activity

internal object FloatingWindowManager {
    fun hasFloatWindowByToken(activity: Activity): Boolean {
        return try {
            val decorView = activity.window.decorView
            val windowToken = decorView.windowToken
            Window.views.forEachIndexed { index, view ->
                if (view == decorView) {
                    val params = Window.params
                    // A params list shorter than views returns false rather than indexing out of
                    // range.
                    if (index > params.size - 1) return false
                    val token = params[index].token
                    // more than one window sharing this activity's token means a floating window is attached
                    val containsFloatWindow =
                        params.map { it.token }
                            .filter { it == windowToken || it == null || it == token }
                            .size > 1
                    return containsFloatWindow
                }
            }
            return false
        } catch (throwable: Throwable) {
            // Any thrown error counts as no floating window.
            false
        }
    }
}
