/*
 * Converts dp to px by the display density, adding 0.5 before truncating so positive values round
 * to nearest (10 dp at density 2.75 gives 28 px), and reads the screen width in px.
 */
package com.cytavel.ui.util

import android.content.Context

object HMUIDisplayHelper {

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
