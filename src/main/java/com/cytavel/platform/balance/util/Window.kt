package com.cytavel.platform.balance.util

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager

/**
 * The windows this process has attached, read from the system's window manager list: each view
 * with its layout params, in the same order.
 */
@SuppressLint("PrivateApi")
internal object Window {

    val views: List<View>
        get() = globalList("mViews")

    val params: List<WindowManager.LayoutParams>
        get() = globalList("mParams")

    @Suppress("UNCHECKED_CAST")
    private fun <T> globalList(name: String): List<T> {
        val globalClass = Class.forName("android.view.WindowManagerGlobal")
        val global = globalClass.getMethod("getInstance").invoke(null)
        val field = globalClass.getDeclaredField(name)
        field.isAccessible = true
        return ArrayList(field.get(global) as List<T>)
    }
}
