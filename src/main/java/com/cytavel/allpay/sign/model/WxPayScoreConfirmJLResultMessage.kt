package com.cytavel.allpay.sign.model

/**
 * 微信支付分确认 texts for the SignCommonError codes.
 */
enum class WxPayScoreConfirmJLResultMessage(val message: String) {
    NOT_LOGIN("用户未登录"),
    UNINSTALL_ERROR("未安装微信"),
    TIMEOUT_ERROR("确认结果查询超时，建议刷新页面再试"),
    SIGN_FAIL("确认失败"),
    USER_CANCEL("已取消")
}
