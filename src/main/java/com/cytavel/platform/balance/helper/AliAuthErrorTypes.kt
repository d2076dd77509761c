package com.cytavel.platform.balance.helper

/**
 * Why an Alipay authorisation did not give an auth code.
 */
enum class AliAuthErrorTypes(private val errorCode: Int, private val errorMsg: String) {
    ERROR_PARAMS(1001, "授权参数错误"),
    ERROR_CANCEL(1002, "用户取消授权"),
    ERROR_OTHER(1003, "授权失败");

    fun getErrorCode() = errorCode

    fun getErrorMsg() = errorMsg
}
