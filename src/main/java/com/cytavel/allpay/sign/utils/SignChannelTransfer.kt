/*
 * Chooses the sign channel type for a pay channel code, returning null when no channel code is
 * given.
 */
package com.cytavel.allpay.sign.utils

import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.sign.model.HBPFPSignChannel

object SignChannelTransfer {

    /**
     *  获取签约方式
     *  @param supportWxpayScore 是否支持微信支付分
     */
    @JvmStatic
    fun getSignChannel(supportWxpayScore: Boolean, channelCode: String?): String? {
        // Branch order matters. A null or empty code wins over supportWxpayScore, and
        // supportWxpayScore wins over every channel code, so a CMB code with supportWxpayScore
        // true yields WECHAT_SCORE. Any unrecognised non-empty code falls through to ALI.
        return when {
            channelCode.isNullOrEmpty()->{
                null
            }
            supportWxpayScore -> {
                HBPFPSignChannel.WECHAT_SCORE.type
            }
            channelCode == PayTypeEnum.CMB_PAY.channelCode -> {
                HBPFPSignChannel.CMB.type
            }
            // CUQ_PAY and UPCQP_PAY both map to the same CUQP channel.
            channelCode == PayTypeEnum.CUQ_PAY.channelCode || channelCode == PayTypeEnum.UPCQP_PAY.channelCode -> {
                HBPFPSignChannel.CUQP.type
            }
            channelCode == PayTypeEnum.DY_PAY.channelCode -> {
                HBPFPSignChannel.DOUYIN.type
            }
            else ->{
                HBPFPSignChannel.ALI.type
            }
        }
    }
}
