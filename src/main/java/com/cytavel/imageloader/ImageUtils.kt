package com.cytavel.imageloader

import android.content.res.Resources
import kotlin.jvm.JvmStatic

internal object ImageUtils {

    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun dip2px(dpValue: Float): Int {
        //px = dp * (dpi / 160)， 左半部分是以像素为单位，右半部分是以点的单位
        val scale = Resources.getSystem().displayMetrics.density
        // Rounds up: density 2 with 300dp gives 600, and density 2.625 gives 787.5, which becomes 788.
        return Math.ceil((scale * dpValue).toDouble()).toInt()//进一
    }

    @JvmStatic
    fun density(): Float {
        return Resources.getSystem().displayMetrics.density
    }
}
