/*
 * Converts a sign channel type, as produced by SignChannelTransfer.getSignChannel, into the sign
 * type used when launching the sign flow. A null or unknown channel gives null.
 */
package com.cytavel.allpay.sign.utils

import com.cytavel.allpay.sign.model.HBPFPSignChannel
import com.cytavel.allpay.sign.model.HBSignType

object SignTypeTransfer {

    /**
     *  通过 signChannel 获得 signType
     *  @param pfpSignChannel 签约方式
     *  @return 唤端所用的signType
     */
    @JvmStatic
    fun getSignType(pfpSignChannel : String?): String?{
        // Each of the five channels getSignChannel can return has a match here, so only a null
        // from getSignChannel ends up null. ZHIMA maps to ZHIMA_PL, the one case whose names
        // differ.
        return when (pfpSignChannel) {
            HBPFPSignChannel.ALI.type -> {
                HBSignType.SIGN_CHANNEL_ALI.type
            }
            HBPFPSignChannel.WECHAT_SCORE.type ->{
                HBSignType.SIGN_CHANNEL_WECHAT_SCORE.type
            }
            HBPFPSignChannel.CMB.type ->{
                HBSignType.SIGN_CHANNEL_CMB.type
            }
            HBPFPSignChannel.CUQP.type ->{
                HBSignType.SIGN_CHANNEL_CUQP.type
            }
            HBPFPSignChannel.DOUYIN.type ->{
                HBSignType.SIGN_CHANNEL_DOUYIN.type
            }
            HBPFPSignChannel.ZHIMA.type ->{
                HBSignType.ZHIMA_PL.type
            }
            else ->{
                null
            }
        }
    }
}
