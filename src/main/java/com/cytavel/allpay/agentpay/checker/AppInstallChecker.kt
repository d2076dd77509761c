/*
 * Decides before a payment starts whether the app behind a channel is installed, and returns a
 * Triple of pass flag, error code and message. checkAppInstallByService first checks the
 * server-sent appInstallPay flag and the channel list. checkAppInstall then maps the channel to a
 * platform type, gets that platform from HelloThirdPartyPay and asks it. Three nulls mean no check
 * was made, so callers must treat that as neither pass nor fail; only a false first element
 * carries NOT_INSTALL_APP and a message from BasePayChecker.
 */
package com.cytavel.allpay.agentpay.checker

import android.app.Activity

import com.cytavel.allpay.agentpay.contanst.PrePayErrorTypes
import com.cytavel.allpay.agentpay.utils.PayPlatformTypeTransfer
import com.cytavel.allpay.paycomponent.model.entity.InstallExtendInfo
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.thirdpartypay.HelloThirdPartyPay

/**
 *
 *@description 检测APP安装工具类
 */
class AppInstallChecker : BasePayChecker() {

    /**
     * Channels that get an install check; any channel outside these thirteen codes returns three
     * nulls even when appInstallPay is 2. The list is built for each instance, and contains scans
     * it in order.
     */
    private val supportCheckInstallChannelList = mutableListOf<String>().apply {
        add(PayTypeEnum.ALI_PAY.channelCode)
        add(PayTypeEnum.ALI_PAY_WITH_NBCB.channelCode)
        add(PayTypeEnum.HUABEI_PAY.channelCode)
        add(PayTypeEnum.HUABEIPRE_PAY.channelCode)
        add(PayTypeEnum.ALI_NO_PWD_PAY.channelCode)
        add(PayTypeEnum.HUABEI_MONTH_PAY.channelCode)
        add(PayTypeEnum.HUABEI_AUTO_PAY.channelCode)
        add(PayTypeEnum.HUABEI_PAY_AND_SIGN.channelCode)
        add(PayTypeEnum.HELLO_MONTH.channelCode)
        add(PayTypeEnum.HELLO_MONTH_PAY_AND_SIGN.channelCode)
        add(PayTypeEnum.BOC_BANK_PAY.channelCode)
        add(PayTypeEnum.CMB_PAY.channelCode)
        add(PayTypeEnum.CCB_BANK_PAY.channelCode)
    }

    /**
     * 预支付检测APP是否安装
     * 仅当appInstallPay为2且渠道在支持列表中时检查
     */
    fun checkAppInstallByService(
        activity: Activity,
        channelCode: String,
        installExtendInfo: InstallExtendInfo?
    ): Triple<Boolean?, Int?, String?> {
        val appInstallPayType = installExtendInfo?.appInstallPay
        // A null installExtendInfo gives a null type, which is not 2, so missing info skips the
        // check instead of failing it.
        if (appInstallPayType != 2) {
            AllPayLogger.d("checkAppInstallByService appInstallPayType=$appInstallPayType 不用检查")
            return Triple(null, null, null)
        }
        if (!supportCheckInstallChannelList.contains(channelCode)) {
            AllPayLogger.d("checkAppInstallByService channelCode=$channelCode 不用检查")
            return Triple(null, null, null)
        }
        return checkAppInstall(activity, channelCode)
    }

    /**
     * 预支付检测APP是否安装
     */
    private fun checkAppInstall(activity: Activity, channelCode: String): Triple<Boolean?, Int?, String?> {
        val platformType = PayPlatformTypeTransfer.getPlatformType(channelCode)
        if (platformType.isNullOrEmpty()) {
            AllPayLogger.w("检查支付APP是否安装 ${channelCode} 未知支付类型 不用检查")
            return Triple(null, null, null)
        }
        val payPlatform = HelloThirdPartyPay.getPlatform(activity, platformType)
        if (payPlatform == null) {
            AllPayLogger.w("检查支付APP是否安装 ${channelCode} platformType=${platformType} 没有集成支付渠道不用检查")
            return Triple(null, null, null)
        }
        val isAppInstall = payPlatform.isAppInstall()
        AllPayLogger.d("检查支付APP是否安装 ${channelCode} platformType=$platformType isAppInstall=${isAppInstall}")
        // Only an explicit false fails; any other value goes back as the first element with no
        // error code or message.
        return if (isAppInstall == false) {
            Triple(
                false,
                PrePayErrorTypes.NOT_INSTALL_APP.errorCode,
                getNotInstallErrorMsg(platformType)
            )
        } else {
            Triple(isAppInstall, null, null)
        }
    }

}
