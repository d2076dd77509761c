/*
 * Channel identifiers for flows that combine payment with signing an agreement or a withholding
 * arrangement.
 */
package com.cytavel.allpay.agentpay.contanst

object PayAndSignChannel {
    /**
     * 支付宝 支付后签约
     */
    const val ALIPAY = "alipay"

    /**
     * 微信 委托扣款
     */
    const val WX = "wechatTrust"

    /**
     * 抖音免密支付
     */
    const val DY_TRUST = "douyinTrust"

    /**
     * 抖音 支付后签约
     */
    const val DY_PAY_AFTER_USE = "douyin"

    /**
     * The match is exact and case-sensitive, so null or "Alipay" returns false.
     */
    fun isSupport(payAndSignChannel: String?): Boolean {
        return payAndSignChannel.let {
            it == ALIPAY || it == WX || it == DY_TRUST || it == DY_PAY_AFTER_USE
        }
    }
}
