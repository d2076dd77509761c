/*
 * Pairs each deposit-free failure with a numeric code and a message string.
 */
package com.cytavel.allpay.sign.model

@Deprecated("以前预授权枚举，现在迁移SignCommonError")
enum class ZMFreezeError(val errorCode: Int, val errorMsg: String) {
  NOT_LOGIN(103, "用户未登录"),
  TIMEOUT_ERROR(-1001, "查询超时，请重新授权免押"),
  /**
   * ORDER_FAILED_ERROR, ORDER_CLOSE_ERROR and UNKNOWN_ERROR share one message, so only errorCode
   * tells them apart.
   */
  ORDER_FAILED_ERROR(-1002, "免押失败"),
  ORDER_CLOSE_ERROR(-1003, "免押失败"),
  UNKNOWN_ERROR(-1004, "免押失败"),
  USER_CANCEL(-1005, "已取消")
}
