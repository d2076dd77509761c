/*
 * Maps a pay-and-sign channel name to its PayTypeEnum channel code, returning null for null or any
 * unlisted name, so callers must handle an unsupported channel.
 */
package com.cytavel.allpay.agentpay.utils

import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum

/**
 * @desc PayAndSignTransfer
 */
object PayAndSignTransfer {
    @JvmStatic
    fun getChannelCode(payAndSignChannel: String?): String? {
        return when (payAndSignChannel) {
            "alipay" -> PayTypeEnum.ALI_NO_PWD_PAY.channelCode
            "douyin" -> PayTypeEnum.DY_PAY_AND_SIGN.channelCode
            "wechatTrust" -> PayTypeEnum.WX_PAY_AND_SIGN.channelCode
            "douyinTrust" -> PayTypeEnum.DY_SIGN_IN_PAY.channelCode
            else -> null
        }
    }
}
