/*
 * Message-only cases; OTHER reuses the text shared by ZMFreezeError's three failure cases.
 */
package com.cytavel.allpay.sign.model

enum class ZMFreezeErrorMsg(val errorMsg: String) {
  NOT_LOGIN("用户未登录"),
  USER_CANCEL("已取消"),
  OTHER("免押失败")
}
