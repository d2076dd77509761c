/*
 * Checks, for a fixed set of channels, whether the payment app or SDK can actually take the
 * payment, and returns the same Triple shape as the install check. checkSupportPay filters the
 * channel, then isSupportPay maps it to a platform type. For WECHAT and WX_LKL it asks the module
 * from getPayModule; for every other type it asks the HelloThirdPartyPay platform. A false answer
 * becomes NOT_INSTALL_APP with the table message. A missing platform type, module or platform
 * gives three nulls, which PayChecker lets pass. For DY_PAY the answer is also reported through
 * PayBaseUbt.
 */
package com.cytavel.allpay.agentpay.checker

import android.app.Activity
import android.content.Context

import com.cytavel.allpay.agentpay.contanst.PrePayErrorTypes
import com.cytavel.allpay.agentpay.HBAllPayModuleFactoryKt.getPayModule
import com.cytavel.allpay.agentpay.utils.PayPlatformTypeTransfer
import com.cytavel.allpay.base.ubt.PayBaseUbt
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.paycommon.util.AppInstallUtil
import com.cytavel.thirdpartypay.HelloThirdPartyPay

/**
 *
 *@description 检测是否支持支付
 */
class SupportPayChecker : BasePayChecker() {

    /**
     * 预支付检测APP API版本支持
     */
    fun checkSupportPay(activity: Activity, channelCode: String?): Triple<Boolean?, Int?, String?> {
        // Channels outside these eleven codes return three nulls without any platform lookup.
        if (channelCode != PayTypeEnum.ABC_BANK_PAY.channelCode
            && channelCode != PayTypeEnum.DY_PAY.channelCode
            && channelCode != PayTypeEnum.DY_PAY_AND_SIGN.channelCode
            && channelCode != PayTypeEnum.DY_SIGN_IN_PAY.channelCode
            && channelCode != PayTypeEnum.DY_SIGN_MIX.channelCode
            && channelCode != PayTypeEnum.CUQ_NO_PWD_PAY.channelCode
            && channelCode != PayTypeEnum.UPCQP_PAY.channelCode
            && channelCode != PayTypeEnum.WECHAT_PAY.channelCode
            && channelCode != PayTypeEnum.WX_PAY_AND_SIGN.channelCode
            && channelCode != PayTypeEnum.WX_MINI_PROGRAM_LKL.channelCode
            && channelCode != PayTypeEnum.BCM_PAY.channelCode
        ) {
            return Triple(null, null, null)
        }
        return isSupportPay(activity, channelCode)
    }

    /**
     * 预支付检测APP API版本支持
     * 微信类渠道通过支付模块判断，其余通过第三方支付平台判断
     */
    private fun isSupportPay(activity: Activity, channelCode: String?): Triple<Boolean?, Int?, String?> {
        val platformType = PayPlatformTypeTransfer.getPlatformType(channelCode)
        if (platformType.isNullOrEmpty()) {
            // 异常了
            return Triple(null, null, null)
        }
        // The WECHAT and WX_LKL types are answered by the pay module for the channel, not by
        // HelloThirdPartyPay.
        if (platformType == "WECHAT" || platformType == "WX_LKL") {
            val payModule = getPayModule(activity, channelCode)
            if (payModule == null) {
                // 异常了
                return Triple(null, null, null)
            } else {
                val supportPay = payModule.isSupportPay()
                // A module that reports no support is shown as the not-installed error, so the
                // user sees the install message for that platform type.
                return if (!supportPay) {
                    Triple(
                        false,
                        PrePayErrorTypes.NOT_INSTALL_APP.errorCode,
                        getNotInstallErrorMsg(platformType)
                    )
                } else {
                    Triple(supportPay, null, null)
                }
            }
        } else {
            val payPlatform = HelloThirdPartyPay.getPlatform(activity, platformType) ?: return Triple(null, null, null)
            val supportPay = payPlatform.isSupportPay()
            // The report is sent before the result is built, so it goes out whether supportPay is
            // true or false.
            if (platformType == "DY_PAY") {
                trackSupportPay(activity, channelCode, platformType, supportPay)
            }
            return if (!supportPay) {
                // 不支持的提示
                Triple(
                    false,
                    PrePayErrorTypes.NOT_INSTALL_APP.errorCode,
                    getNotInstallErrorMsg(platformType)
                )
            } else {
                Triple(supportPay, null, null)
            }
        }
    }

    /**
     * 抖音的APP是否可以支付上报
     */
    private fun trackSupportPay(
        context: Context,
        channelCode: String?,
        platformType: String,
        supportPay: Boolean
    ) {
        // Gives 1 if any of the three listed packages is installed, else 0. This is separate from
        // the SDK answer in supportPay, so the report can show the two disagreeing.
        val isHbCanPay = if (AppInstallUtil.isAppInstalled(context, "com.ss.android.ugc.aweme") ||
            AppInstallUtil.isAppInstalled(context, "com.ss.android.ugc.aweme.lite") ||
            AppInstallUtil.isAppInstalled(context, "com.ss.android.ugc.live")
        ) {
            1 // 已安装抖音系App
        } else {
            0 // 未安装抖音系App
        }
        val platformMap = mutableMapOf<String, String?>().apply {
            put("channelCode", channelCode)
            put("platformType", platformType)
            put("sdkSupportPay", if (supportPay) "1" else "0") // sdk是否支持支付
            put("hbSupportPay", if (isHbCanPay == 0) "0" else "1") // 是否安装了抖音系App
        }
        // The map sends the channel code and platform type, plus sdkSupportPay and hbSupportPay as
        // the strings "1" or "0".
        PayBaseUbt.trackPayFunc("Native", null, null, "payCheckSupport", platformMap)
    }

}
