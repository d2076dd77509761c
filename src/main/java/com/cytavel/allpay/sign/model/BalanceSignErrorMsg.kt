/*
 * Message-only cases; the three names shared with BalanceSignError carry the same texts, and OTHER
 * stands in for SIGN_STATUS_ERROR.
 */
package com.cytavel.allpay.sign.model

enum class BalanceSignErrorMsg(val errorMsg: String) {
  NOT_LOGIN("您未登录，请先登录后再签约"),
  TIMEOUT_ERROR("签约查询超时，建议刷新页面再试"),
  HAS_SIGN("已授权"),
  OTHER("签约失败")
}
