/*
 * Failures of the checks before payment, each with a negative code and a shown message.
 */
package com.cytavel.allpay.agentpay.contanst

/**
 * 拉起支付前的检查错误 (PayChecker)
 */
enum class PrePayErrorTypes(val errorCode: Int, val errorMsg: String) {
    PARAMS_ERROR(-1006, "支付失败"),
    NOT_INSTALL_APP(-1007, "您未安装该APP，请使用其他方式支付")
}
