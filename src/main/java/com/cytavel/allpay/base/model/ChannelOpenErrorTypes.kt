/*
 * Channel-opening failures with code and user message; NOT_IMPL and NOT_SUPPORT_CHANNEL share a
 * message but keep distinct codes.
 */
package com.cytavel.allpay.base.model

/**
 * 渠道开通错误 (HBChannelOpener)
 */
enum class ChannelOpenErrorTypes(val errorCode: Int, val errorMsg: String) {
    NOT_LOGIN(103, "用户未登录"),
    PARAMS_ERROR(1000, "开通失败，请切换渠道重试"),
    CANCEL(-1003, "已取消开通"),
    TIMEOUT(-1001, "开通结果查询超时"),
    NOT_IMPL(-1008, "暂不支持该渠道开通"),
    NOT_SUPPORT_CHANNEL(-1009, "暂不支持该渠道开通"),
    OTHER_ERROR(-10000, "开通失败，请切换渠道重试")
}
