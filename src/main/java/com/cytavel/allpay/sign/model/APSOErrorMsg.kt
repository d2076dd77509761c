/*
 * Pairs each failure case with a fixed user-facing text, read through message.
 */
package com.cytavel.allpay.sign.model

enum class APSOErrorMsg(val message: String) {
  NOT_LOGIN("用户未登录"),
  OTHER("先享后付下单失败，建议手动支付"),
  TIMEOUT_ERROR("查询超时，建议刷新页面"),
  USER_CANCEL("取消下单")
}
