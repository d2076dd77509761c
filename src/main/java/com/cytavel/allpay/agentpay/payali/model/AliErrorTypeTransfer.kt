/*
 * Maps an SDK result code string onto two error vocabularies: the generic TP result codes and the
 * module's pay error types. In both, only "6001" maps to a cancel entry; any other string,
 * including an empty one, maps to the unknown entry.
 */
package com.cytavel.allpay.agentpay.payali.model

import android.util.Pair

import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.paycommon.constant.TPPayResultCode

object AliErrorTypeTransfer {

    /**
     * 错误码转换为通用错误码
     */
    @JvmStatic
    fun toTpError(sdkErrorCode: String): Pair<Int, String> {
        // The comparison is an exact string match, so "6001" gives CANCEL while " 6001" or "6002"
        // give UNKNOWN.
        return if ("6001" == sdkErrorCode) {
            Pair(TPPayResultCode.CANCEL.resultCode, TPPayResultCode.CANCEL.resultMsg)
        } else Pair(TPPayResultCode.UNKNOWN.resultCode, TPPayResultCode.UNKNOWN.resultMsg)
    }

    /**
     * 错误码转换为通用错误码
     */
    @JvmStatic
    fun toPayError(sdkErrorCode: String): Pair<Int, String> {
        return if ("6001" == sdkErrorCode) {
            Pair(PayErrorTypes.USER_CANCEL.errorCode, PayErrorTypes.USER_CANCEL.errorMsg)
        } else Pair(PayErrorTypes.UNKNOWN_ERROR.errorCode, PayErrorTypes.UNKNOWN_ERROR.errorMsg)
    }
}
