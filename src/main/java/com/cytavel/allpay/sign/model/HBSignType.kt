package com.cytavel.allpay.sign.model

/**
 * 签约类型: picks the sign module in HBSignModuleFactoryKt; each type string is distinct.
 */
enum class HBSignType(val type: String) {
    SIGN_CHANNEL_ALI("signAli"),
    SIGN_CHANNEL_WECHAT_SCORE("signWechatScore"),
    SIGN_CHANNEL_CMB("signCmb"),
    SIGN_CHANNEL_CUQP("signCuqp"),
    SIGN_CHANNEL_DOUYIN("signDouyin"),
    SIGN_ZHI_MA_PAY_AFTER_USE("zhimaPayAfterUse"),
    ZHIMA_PL("zhimaPl"),
    PRE_AUTH_FREEZE("preAuthFreeze"),
    BALANCE("balance"),
    WX_PAY_SCORE_CONFIRM_JL("wxPayScoreConfirmJL")
}
