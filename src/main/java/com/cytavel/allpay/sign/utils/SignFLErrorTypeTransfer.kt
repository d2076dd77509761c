/*
 * Translates a sign error, tagged by where it came from, into a string payment error code.
 * allErrorToFLError parses the code as an integer. Codes from the server, local and query sources
 * go through signErrorToFLError, and sdk codes go through tpErrorToFLError. Both helpers return
 * fixed strings for known cases.
 */
package com.cytavel.allpay.sign.utils

import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.paycommon.constant.TPSignResultCode

object SignFLErrorTypeTransfer {
    fun allErrorToFLError(errorSource: String?, errorCode: String) :String{
        // A code that does not parse as an integer, such as "abc", gives "10000"; so does a null
        // or unrecognised source.
        return errorCode.toIntOrNull()?.let {
            when (errorSource) {
                "server" -> {//签约过程错误码
                    signErrorToFLError(it)
                }
                "local" -> {
                    signErrorToFLError(it)
                }
                "sdk" -> {
                    tpErrorToFLError(it)
                }
                "query" -> {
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
        // USER_CANCEL has no case here, so a cancel from the server, local or query source maps to
        // "10000", unlike the withhold variant.
        return when(errorCode){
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
     * 外部支付转支付错误码
     */
    private fun tpErrorToFLError(errorCode: Int) : String{
        // Unmatched SDK codes become "99" rather than the "10000" used for the other sources.
        return when(errorCode){
            TPSignResultCode.NOT_INSTALL.resultCode -> {
                "302"
            }
            TPSignResultCode.CANCEL.resultCode -> {
                "303"
            }
            else -> {
                "99"
            }
        }
    }
}
