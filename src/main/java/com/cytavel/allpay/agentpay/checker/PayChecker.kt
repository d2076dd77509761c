/*
 * Runs the pre-payment checks in order, install first and API support second, and returns the
 * first Triple whose first element is false. A result of three nulls means that check did not
 * apply and falls through to the next step. So a channel that neither checker covers still ends
 * with (true, null, null).
 */
package com.cytavel.allpay.agentpay.checker

import android.app.Activity

import com.cytavel.allpay.agentpay.contanst.PrePayErrorTypes
import com.cytavel.allpay.paycomponent.model.entity.InstallExtendInfo

/**
 *
 *@description 支付Checker
 */
object PayChecker {

    /**
     * 预支付检测
     * 1.检测APP是否已安装
     * 2.检测APP是否支持支付
     * @param channelCode 支付渠道
     */
    fun preCheck(
        context: Activity,
        channelCode: String?,
        installExtendInfo: InstallExtendInfo?
    ): Triple<Boolean?, Int?, String?> {
        // Only a null or empty channel is reported as a parameter error; every other channel goes
        // on to the checkers.
        if (channelCode.isNullOrEmpty()) {
            return Triple(false, PrePayErrorTypes.PARAMS_ERROR.errorCode, PrePayErrorTypes.PARAMS_ERROR.errorMsg)
        }
        // 检测安装
        val installResult = AppInstallChecker().checkAppInstallByService(context, channelCode, installExtendInfo)
        if (installResult.first == false) {
            return installResult
        }
        // 检测API版本
        val supportPayResult = SupportPayChecker().checkSupportPay(context, channelCode)
        if (supportPayResult.first == false) {
            return supportPayResult
        }
        return Triple(true, null, null)
    }

    /**
     * 获取安装错误提示
     */
    fun getNotInstallErrorMsg(platform: String): String {
        // Builds a new BasePayChecker so callers outside the checkers can read the same message
        // table.
        return BasePayChecker().getNotInstallErrorMsg(platform)
    }
}
