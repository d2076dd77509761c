/*
 * Converts dp to pixels and reads the screen size. dip2px always uses the system Resources'
 * density, while the size helpers use the given context's resources and fall back to system
 * resources when the context is null.
 */
package com.cytavel.library.lego.utils

import android.content.Context
import android.content.res.Resources

internal object DpUtils {
    /**
     * dp 转 px 工具方法
     * @param dpValue dp 值
     * @return px 值
     */
    fun dip2px(dpValue: Float): Int {
        val scale = get().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        return resources.displayMetrics.widthPixels
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        return resources.displayMetrics.heightPixels
    }

    private fun get() : Resources = Resources.getSystem()
}
