/*
 * Translates a withholding error, tagged by its source, into a string payment error code. Only the
 * "query" and "local" sources are recognised: query codes go through queryErrorToFLError and local
 * codes through signErrorToFLError. Any other source, a null source, or a code that is not an
 * integer yields "10000".
 */
package com.cytavel.allpay.sign.utils

import com.cytavel.allpay.base.model.QueryOrderErrorTypes
import com.cytavel.allpay.sign.model.SignCommonError

object WithholdFLErrorTypeTransfer {
    fun allErrorToFLError(errorSource: String?, errorCode: String) :String{
        return errorCode.toIntOrNull()?.let {
            when (errorSource) {
                "query" -> {//代扣过程错误码
                    queryErrorToFLError(it)
                }
                "local" -> {
                    signErrorToFLError(it)
                }
                else -> {
                    "10000"
                }
            }
        } ?: run {
            "10000"
        }
    }

    /**
     * 唤端自己的状态码转 支付错误码
     */
    private fun signErrorToFLError(errorCode: Int): String{
        return when(errorCode){
             // Unlike the sign-flow variant, USER_CANCEL is matched here and becomes "303".
             SignCommonError.USER_CANCEL.code -> {
                 "303"
             }
            SignCommonError.UNSUPPORTED_ERROR.code -> {
                "302"
            }
            SignCommonError.TIMEOUT_ERROR.code -> {
                "305"
            }
            SignCommonError.NOT_LOGIN.code -> {
                "103"
            }
            SignCommonError.HAS_SIGN.code ->{
                "308"
            }
            else -> {
                "10000"
            }
        }
    }

    /**
     * 唤端代扣查单错误 转支付错误码
     */
    private fun queryErrorToFLError(errorCode: Int): String{
        return when(errorCode){
            QueryOrderErrorTypes.NOT_LOGIN.errorCode -> {
                "103"
            }
            // A failed query and a timed-out query both report "305", the same code TIMEOUT_ERROR
            // gets on the local path.
            QueryOrderErrorTypes.ORDER_QUERY_ERROR.errorCode,
            QueryOrderErrorTypes.ORDER_QUERY_TIMEOUT.errorCode -> {
                "305"
            }
            else -> {
                "10000"
            }
        }
    }
}
