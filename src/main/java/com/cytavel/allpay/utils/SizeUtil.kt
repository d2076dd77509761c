package com.cytavel.allpay.utils

import android.content.Context

/** dp and rpx (1/750 of the screen width) to pixels. */
object SizeUtil {
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun rpxToPx(context: Context, rpx: Int): Int = rpx * context.resources.displayMetrics.widthPixels / 750
}
