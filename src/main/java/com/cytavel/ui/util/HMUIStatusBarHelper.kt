package com.cytavel.ui.util

import android.annotation.SuppressLint
import android.content.Context

object HMUIStatusBarHelper {

    /** The status bar height in px, as the system dimension gives it; 0 when it has none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarRHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
