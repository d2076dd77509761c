/*
 * Reads sizes from the context's display metrics on every call, with nothing cached.
 */
package com.cytavel.allpay.utils

import android.content.Context

/**
 * Screen size in pixels.
 */
object DeviceUtils {
    @JvmStatic
    fun getDeviceHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.625 gives
     * 26.75, then 26.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
