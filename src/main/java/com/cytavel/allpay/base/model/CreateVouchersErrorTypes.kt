/*
 * Pairs each voucher-creation failure with a numeric code and a user-facing message.
 */
package com.cytavel.allpay.base.model

enum class CreateVouchersErrorTypes(val errorCode: Int, val errorMsg: String) {
    NOT_LOGIN(103, "用户未登录"),
    PARAMS_ERROR(1000, "开通失败，请切换渠道重试"),
    UNKNOWN_ERROR(-10000, "开通失败，请切换渠道重试")
}
