/*
 * Picks which WeChat mini-program variant requests target, and its display label, from a debug
 * preference in non-release builds; release builds or a missing config always use type 0.
 */
package com.cytavel.allpay.utils

import android.content.Context

import com.cytavel.allpay.init.InitDataHolder

object WXMiniProgramDebugTool {
    @JvmStatic
    fun getRequestEnvType(context: Context): Int {
        val host = InitDataHolder.getAppConfig()
        val isRelease = host?.isReleaseEnv ?: true
        return if (isRelease) {
            0
        } else {
            val miniRequestSp = context.getSharedPreferences("HBWxMiniProgram", Context.MODE_PRIVATE)
            val miniProgramRequestTypeIndex = miniRequestSp.getInt("wxMiniProgramRequestTypeIndex", 0)
            // Stored indexes outside 0 through 2 fall back to 0.
            if (miniProgramRequestTypeIndex in 0..2) {
                miniProgramRequestTypeIndex
            } else
                0

        }
    }

    fun getWxMiniProgramRequestTypeName(context: Context, channelCode: String?): String {
        // Types 0, 1 and 2 map to the release, development and preview labels, each including the
        // channel code.
        return when (getRequestEnvType(context)) {
            0 -> "微信($channelCode)-正式版小程序"
            1 -> "微信($channelCode)-开发版小程序"
            2 -> "微信($channelCode)-预览版小程序"
            else -> "微信"
        }
    }
}
