/*
 * Runs the block only when ClickHelper does not report a fast click, so it shares that helper's
 * single global timestamp.
 */
@file:JvmName("ClickHelperKt")

package com.cytavel.library.lego.utils

inline fun noFastClick(fastClickTime: Long = 500, f: () -> Unit) {
    if (!ClickHelper.isFastClick(fastClickTime)) {
        f()
    }
}
