/*
 * Pairs each sign-up failure with a numeric code and a message; only NOT_LOGIN has a positive
 * code, 103.
 */
package com.cytavel.allpay.sign.model

@Deprecated("以前网商签约枚举，现在迁移SignCommonError")
enum class BalanceSignError(val errorCode: Int, val errorMsg: String) {
  NOT_LOGIN(103, "您未登录，请先登录后再签约"),
  TIMEOUT_ERROR(-1001, "签约查询超时，建议刷新页面再试"),
  HAS_SIGN(-1002, "已授权"),
  SIGN_STATUS_ERROR(-1003, "签约失败，请换种方式支付")
}
