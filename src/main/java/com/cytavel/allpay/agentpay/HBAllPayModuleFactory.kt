/*
 * Picks the pay module that will carry out a payment for a given channel code, by matching the
 * code against the channelCode of many PayTypeEnum entries. Many codes share one module: Ali
 * variants, WeChat variants, balance variants and a group of bank channels each resolve to a
 * common module. Every call builds a fresh module bound to the passed Activity. An unmatched code
 * yields null, so callers must treat null as an unsupported channel.
 */
package com.cytavel.allpay.agentpay

import android.app.Activity
import com.cytavel.allpay.agentpay.balance.HBBalancePayModule
import com.cytavel.allpay.agentpay.base.BasePayModule
import com.cytavel.allpay.agentpay.common.HBCommonExtraPayModule
import com.cytavel.allpay.agentpay.common.HBCommonPayModule
import com.cytavel.allpay.agentpay.common.HbCommonDCEPPayModule
import com.cytavel.allpay.agentpay.payali.HBAliIPayModule
import com.cytavel.allpay.agentpay.payaliminiprogram.HBAliMiniProgramPayModule
import com.cytavel.allpay.agentpay.payccbrmb.HBCCBRMBPayModule
import com.cytavel.allpay.agentpay.paycmbc.HBCMBCPayModule
import com.cytavel.allpay.agentpay.paywx.HBWXPayModule
import com.cytavel.allpay.agentpay.paywxminiprogram.HBWxMiniProgramPayModule
import com.cytavel.allpay.agentpay.paywxminiprogram.TPWxMiniProgramPayUrlModule
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum

object HBAllPayModuleFactoryKt {

    /**
     * Exposes getPayModule to Java as a static method, so Java callers need no INSTANCE reference.
     */
    @JvmStatic
    fun getPayModule(
        mActivity: Activity,
        channelCode: String?
    ): BasePayModule? {
        // The when tests branches from top to bottom by string equality. If two enum entries ever
        // shared a channelCode, the earlier branch would take it.
        return when (channelCode) {
            //ali
            PayTypeEnum.ALI_PAY.channelCode,
            PayTypeEnum.ALI_PAY_WITH_NBCB.channelCode,
            PayTypeEnum.HUABEI_PAY.channelCode,
            PayTypeEnum.HUABEIPRE_PAY.channelCode,
            PayTypeEnum.ALI_NO_PWD_PAY.channelCode,
            PayTypeEnum.HUABEI_MONTH_PAY.channelCode,
            PayTypeEnum.HUABEI_AUTO_PAY.channelCode,
            PayTypeEnum.HUABEI_PAY_AND_SIGN.channelCode,
            PayTypeEnum.HELLO_MONTH.channelCode,
            PayTypeEnum.HELLO_MONTH_PAY_AND_SIGN.channelCode -> {
                // Nothing is cached, so two lookups for the same code return two separate module
                // instances.
                HBAliIPayModule(mActivity)
            }
            //wx
            PayTypeEnum.WECHAT_PAY.channelCode,
            PayTypeEnum.WECHAT_NO_PWD_PAY.channelCode,
            PayTypeEnum.WX_PAY_AND_SIGN.channelCode -> {
                HBWXPayModule(mActivity)
            }
            //微信小程序
            PayTypeEnum.WECHAT_MINI_PROGRAM.channelCode,
            PayTypeEnum.WECHAT_BAOFU_PAY.channelCode,
            PayTypeEnum.WX_MINI_PROGRAM.channelCode -> {
                // Three mini-program and Baofu codes share this module. WX_MINI_PROGRAM_LKL is
                // routed separately further down.
                HBWxMiniProgramPayModule(mActivity)
            }
            PayTypeEnum.CMBC_BANK_PAY.channelCode,
            PayTypeEnum.CMBC_BANK_INSTALLMENT_PAY.channelCode -> {
                HBCMBCPayModule(mActivity)
            }
            // CCB_RMB_PAY has its own module, while BCM_RMB_PAY and CCB_DC_PAY on the next branch
            // share HbCommonDCEPPayModule.
            PayTypeEnum.CCB_RMB_PAY.channelCode -> HBCCBRMBPayModule(mActivity)
            PayTypeEnum.BCM_RMB_PAY.channelCode, PayTypeEnum.CCB_DC_PAY.channelCode -> HbCommonDCEPPayModule(
                mActivity
            )
            // All four balance codes resolve to the same HBBalancePayModule.
            PayTypeEnum.BALANCE_PAY_020.channelCode,
            PayTypeEnum.ALL_BALANCE_PAY.channelCode,
            PayTypeEnum.BALANCE_PAY_1601.channelCode,
            PayTypeEnum.BALANCE_PAY.channelCode -> HBBalancePayModule(mActivity)

            // This bank and union group falls to the generic HBCommonPayModule. The channels in
            // the group below use HBCommonExtraPayModule instead.
            PayTypeEnum.BOC_BANK_PAY.channelCode, PayTypeEnum.CCB_BANK_PAY.channelCode, PayTypeEnum.ABC_BANK_PAY.channelCode, PayTypeEnum.ABC_RMB_PAY.channelCode, PayTypeEnum.SPDB_PAY.channelCode,
            PayTypeEnum.CUQ_PAY.channelCode,
            PayTypeEnum.CUQ_NO_PWD_PAY.channelCode,
            PayTypeEnum.PSBC_PAY.channelCode,
            PayTypeEnum.BOB_PAY.channelCode,
            PayTypeEnum.UPCQP_PAY.channelCode,
            PayTypeEnum.BCM_PAY.channelCode
            -> {
                HBCommonPayModule(mActivity)
            }

            //支付宝小程序接入
            PayTypeEnum.ALI_MINI_PROGRAM.channelCode -> {
                HBAliMiniProgramPayModule(mActivity)
            }
            // 招行一网通支付  银联商务PayPal  支付宝小程序  京东金融 抖音支付
            PayTypeEnum.CMB_PAY.channelCode,
            PayTypeEnum.UMS_PP_PAY_ALI_MINI_PROGRAM.channelCode,
            PayTypeEnum.JD_PAY.channelCode,
            PayTypeEnum.DY_PAY.channelCode, PayTypeEnum.DY_PAY_AND_SIGN.channelCode
                , PayTypeEnum.DY_SIGN_IN_PAY.channelCode, PayTypeEnum.DY_SIGN_MIX.channelCode
                -> {
                HBCommonExtraPayModule(mActivity)
            }
            PayTypeEnum.WX_MINI_PROGRAM_LKL.channelCode -> {
                // WX_MINI_PROGRAM_LKL is sent to a URL-based module, not to
                // HBWxMiniProgramPayModule.
                TPWxMiniProgramPayUrlModule(mActivity)
            }
            else -> {
                // Any code not listed above, for example a newly added enum entry, ends here and
                // returns null.
                null
            }
        }
    }
}
