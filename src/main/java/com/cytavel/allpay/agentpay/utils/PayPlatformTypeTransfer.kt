/*
 * Groups payment channel codes into platform type names and uses those names to look up a
 * third-party payment platform. getPlatformByChannel first calls getPlatformType, then asks
 * HelloThirdPartyPay for the platform of that type. A channel missing from the when table
 * therefore yields no platform at all. Both functions are static for Java callers and hold no
 * state.
 */
package com.cytavel.allpay.agentpay.utils

import android.content.Context
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.thirdpartypay.HelloThirdPartyPay
import com.cytavel.thirdpartypay.module.base.BasePayPlatform

/**
 * @desc PayPlatformTypeTransfer
 */
object PayPlatformTypeTransfer {

    @JvmStatic
    fun getPlatformType(channelCode: String?): String? {
        // Several channel codes share one platform type; for example, every Huabei and Hello month
        // variant resolves to ALIPAY. A null or unlisted code returns null.
        return when (channelCode) {
            PayTypeEnum.ALI_PAY.channelCode,
            PayTypeEnum.ALI_PAY_WITH_NBCB.channelCode,
            PayTypeEnum.HUABEI_PAY.channelCode,
            PayTypeEnum.HUABEIPRE_PAY.channelCode,
            PayTypeEnum.ALI_NO_PWD_PAY.channelCode,
            PayTypeEnum.HUABEI_MONTH_PAY.channelCode,
            PayTypeEnum.HUABEI_AUTO_PAY.channelCode,
            PayTypeEnum.HUABEI_PAY_AND_SIGN.channelCode,
            PayTypeEnum.HELLO_MONTH.channelCode,
            PayTypeEnum.HELLO_MONTH_PAY_AND_SIGN.channelCode
            -> "ALIPAY"

            PayTypeEnum.WECHAT_PAY.channelCode,
            PayTypeEnum.WECHAT_NO_PWD_PAY.channelCode,
            PayTypeEnum.WX_PAY_AND_SIGN.channelCode
            -> "WECHAT"

            // The trailing comma after a single condition is allowed Kotlin syntax and does not
            // add another branch.
            PayTypeEnum.WX_MINI_PROGRAM_LKL.channelCode,
            -> "WX_LKL"

            PayTypeEnum.WECHAT_MINI_PROGRAM.channelCode,
            PayTypeEnum.WECHAT_BAOFU_PAY.channelCode,
            PayTypeEnum.WX_MINI_PROGRAM.channelCode
            -> "WE_CHAT_MINI_PROGRAM"

            PayTypeEnum.CCB_RMB_PAY.channelCode,
            PayTypeEnum.CCB_BANK_PAY.channelCode
            -> "CCB_PAY"

            PayTypeEnum.CMBC_BANK_PAY.channelCode,
            PayTypeEnum.CMBC_BANK_INSTALLMENT_PAY.channelCode
            -> "CMBC_PAY"

            PayTypeEnum.BOC_BANK_PAY.channelCode
            -> "BOC_PAY"

            PayTypeEnum.CMB_PAY.channelCode
            -> "CMB_PAY"

            PayTypeEnum.ABC_BANK_PAY.channelCode,
            PayTypeEnum.ABC_RMB_PAY.channelCode
            -> "ABC_PAY"

            PayTypeEnum.SPDB_PAY.channelCode
            -> "SPDB_PAY"

            PayTypeEnum.CUQ_PAY.channelCode,
            PayTypeEnum.CUQ_NO_PWD_PAY.channelCode,
            PayTypeEnum.UPCQP_PAY.channelCode
            -> "CUQP_PAY"

            PayTypeEnum.PSBC_PAY.channelCode
            -> "PSBC_PAY"

            PayTypeEnum.UMS_PP_PAY_ALI_MINI_PROGRAM.channelCode,
            -> "UMSPP_PAY"

            PayTypeEnum.BOB_PAY.channelCode
            -> "BOB_PAY"

            PayTypeEnum.JD_PAY.channelCode
            -> "JD_PAY"

            PayTypeEnum.DY_PAY.channelCode,
            PayTypeEnum.DY_PAY_AND_SIGN.channelCode,
            PayTypeEnum.DY_SIGN_IN_PAY.channelCode,
            PayTypeEnum.DY_SIGN_MIX.channelCode
            -> "DY_PAY"

            PayTypeEnum.BCM_PAY.channelCode
            -> "BCM_PAY"

            else -> null
        }
    }

    @JvmStatic
    fun <T> getPlatformByChannel(context: Context, channelCode: String?): BasePayPlatform<T>? {
        val platformType = getPlatformType(channelCode)
        // A missing type ends the lookup before HelloThirdPartyPay is called; the empty check
        // cannot trigger for the listed names, which are all non-empty.
        if (platformType.isNullOrEmpty()) {
            return null
        }
        // T is fixed by the caller; the cast to BasePayPlatform<T> is unchecked because of type
        // erasure, so only the raw type is verified at runtime.
        return HelloThirdPartyPay.getPlatform(context, platformType) as BasePayPlatform<T>?
    }
}
