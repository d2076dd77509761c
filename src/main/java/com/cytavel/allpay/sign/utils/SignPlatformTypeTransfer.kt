/*
 * Maps a sign type to a platform type string for the CMB, CUQP and Douyin channels only. Any other
 * sign type, such as SIGN_CHANNEL_ALI, and null both yield null.
 */
package com.cytavel.allpay.sign.utils

import com.cytavel.allpay.sign.model.HBSignType

object SignPlatformTypeTransfer {

    /**
     *  将 signType 转换为签约平台 type
     *  @return 签约平台type，无匹配时为 null
     */
    @JvmStatic
    fun getPlatformType(signType : String?): String?{
        return when (signType) {
            HBSignType.SIGN_CHANNEL_CMB.type ->{
                "CMB_SIGN"
            }
            HBSignType.SIGN_CHANNEL_CUQP.type ->{
                "CUQP_SIGN"
            }
            HBSignType.SIGN_CHANNEL_DOUYIN.type ->{
                "DY_SIGN"
            }
            else ->{
                null
            }
        }
    }
}
