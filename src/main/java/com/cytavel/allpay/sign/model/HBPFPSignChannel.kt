package com.cytavel.allpay.sign.model

/**
 * 免密签约渠道 (signChannel of a SignContractBean); SignTypeTransfer maps each to an HBSignType.
 */
enum class HBPFPSignChannel(val type: String) {
    ALI("alipay"),
    WECHAT_SCORE("wechatScore"),
    CMB("cmb"),
    CUQP("cuqp"),
    DOUYIN("douyin"),
    ZHIMA("zhima")
}
