/*
 * Labels the Alipay mini program: release builds, or no loaded app config, get the bare name,
 * while other builds append the channel code.
 */
package com.cytavel.allpay.utils

import com.cytavel.allpay.init.InitDataHolder

object AliMiniProgramDebugTool {
    fun getAliMiniProgramName(channelCode: String?): String {
        val host = InitDataHolder.getAppConfig()
        val isRelease = host?.isReleaseEnv ?: true
        if (isRelease) {
            return "支付宝"
        } else {
            return "支付宝($channelCode)-小程序"
        }
    }
}
