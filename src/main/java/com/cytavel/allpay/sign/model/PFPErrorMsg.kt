package com.cytavel.allpay.sign.model

/**
 * 免密签约 texts for the SignCommonError codes.
 */
enum class PFPErrorMsg(val message: String) {
    NOT_LOGIN("用户未登录"),
    USER_CANCEL("已取消"),
    TIMEOUT_ERROR("签约查询超时，建议刷新页面再试"),
    NOT_SUPPORT("暂不支持该签约渠道"),
    OTHER("签约失败")
}
