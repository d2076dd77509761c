/*
 * Maps a WeChat SDK error code to a (code, message) pair. Only -2 maps to a cancel result. Every
 * other value maps to the unknown result, in either the TPPayResultCode or the PayErrorTypes
 * vocabulary.
 */
package com.cytavel.allpay.agentpay.paywx.model

import android.util.Pair

import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.paycommon.constant.TPPayResultCode

object WXErrorTypeTransfer {
    @JvmStatic
    fun toTpError(sdkErrorCode: Int): Pair<Int, String> {
        return if (-2 == sdkErrorCode) {
            Pair(TPPayResultCode.CANCEL.resultCode, TPPayResultCode.CANCEL.resultMsg)
        } else {
            Pair(TPPayResultCode.UNKNOWN.resultCode, TPPayResultCode.UNKNOWN.resultMsg)
        }
    }

    /**
     * This takes the same branch as toTpError but returns the caller-facing pair. For example, -1
     * gives UNKNOWN_ERROR.
     */
    @JvmStatic
    fun toPayError(sdkErrorCode: Int): Pair<Int, String> {
        return if (-2 == sdkErrorCode) {
            Pair(PayErrorTypes.USER_CANCEL.errorCode, PayErrorTypes.USER_CANCEL.errorMsg)
        } else {
            Pair(PayErrorTypes.UNKNOWN_ERROR.errorCode, PayErrorTypes.UNKNOWN_ERROR.errorMsg)
        }
    }
}
