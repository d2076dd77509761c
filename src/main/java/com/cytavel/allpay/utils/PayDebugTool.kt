/*
 * In non-release builds, reads a debug override of the recommended pay type from shared
 * preferences; release builds or a missing config always give -1.
 */
package com.cytavel.allpay.utils

import android.content.Context

import com.cytavel.allpay.init.InitDataHolder

/**
 * 用于debug模式设置一些常用参数
 */
object PayDebugTool {

    /**
     * 获取当前支付方式设置
     */
    @JvmStatic
    fun getPayRecommendType(context: Context): Int {
        val host = InitDataHolder.getAppConfig()
        val isRelease = host?.isReleaseEnv ?: true
        if (isRelease) {
            return -1
        } else {
            val payRecommendValue = context.getSharedPreferences("HBPayCommonDebug", Context.MODE_PRIVATE).getInt("payRecommend", -1)
            // Only stored values 0 through 2 are honored; anything else, including the absent
            // default, falls back to -1.
            if (payRecommendValue in 0..2) {
                return payRecommendValue
            }
            return -1
        }

    }
}
