/*
 * Maps a sign channel string to a new sign module instance, or to null for an unknown channel.
 * Branches are tested from top to bottom and the first equal type wins. Three channels share the
 * common third-party module.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import com.cytavel.allpay.sign.model.HBSignType

internal object HBSignModuleFactoryKt {

    /**
     * Lets Java callers call getPayModule on the object directly instead of through INSTANCE.
     */
    @JvmStatic
    fun getPayModule(mActivity: Activity, channel: String): BaseSignModule? {
        return when {
            //微信支付分授权
            channel == HBSignType.SIGN_CHANNEL_WECHAT_SCORE.type -> {
                HBWXSignModule(mActivity)
            }

            //支付宝授权
            channel == HBSignType.SIGN_CHANNEL_ALI.type -> {
                HBAliSignModule(mActivity)
            }

            //芝麻信用-免押
            channel == HBSignType.SIGN_ZHI_MA_PAY_AFTER_USE.type -> {
                HBZhiMaPayAfteUseSignModule(mActivity)
            }
            //预授权冻结
            channel == HBSignType.PRE_AUTH_FREEZE.type -> {
                HBAuthFreezeModule(mActivity)
            }

            channel == HBSignType.BALANCE.type -> {
                HBBalanceSignModule(mActivity)
            }

            //招商银行
            channel == HBSignType.SIGN_CHANNEL_CMB.type
                    //翠竹
                    || channel == HBSignType.SIGN_CHANNEL_CUQP.type
                    //抖音
                    || channel == HBSignType.SIGN_CHANNEL_DOUYIN.type -> {
                // This module picks its concrete platform from its signType, not from the channel
                // matched here.
                HBCommonSignModule(mActivity)
            }

            //滚筒微信授权
            channel == HBSignType.WX_PAY_SCORE_CONFIRM_JL.type -> {
                HBWXPayScoreConfirmJLModule(mActivity)
            }

            channel == HBSignType.ZHIMA_PL.type -> {
                HBZhiMaPAUPureSignModule(mActivity)
            }


            else -> {
                // Callers get null here and must handle an unsupported channel themselves.
                null
            }
        }
    }
}
