/*
 * Converts an error code string and the tag of its source into a string code for reporting.
 * allErrorToFLError parses the code and dispatches by source to one private mapper per source.
 * Each mapper is a fixed table with its own fallback.
 */
package com.cytavel.allpay.agentpay.utils

import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.base.model.QueryOrderErrorTypes
import com.cytavel.paycommon.constant.TPPayResultCode

/**
 * @desc PayFLErrorTypeTransfer
 */
object PayFLErrorTypeTransfer {

    fun allErrorToFLError(errorSource: String?, errorCode: String): String {
        // A non-numeric code yields 10000 before the source is checked, and so does a null or
        // unknown source; for example, ("sdk", "abc") returns 10000.
        val errorCodeInt = errorCode.toIntOrNull() ?: return "10000"
        return when (errorSource) {
            "local" -> payErrorToFLError(errorCodeInt)
            "query" -> queryErrorToFLError(errorCodeInt)
            "server" -> serverErrorToFLError(errorCodeInt)
            "sdk" -> tpErrorToFLError(errorCodeInt)
            else -> "10000"
        }
    }

    private fun payErrorToFLError(errorCode: Int): String {
        return when (errorCode) {
            PayErrorTypes.NOT_IMPL.errorCode ->
                "306"
            PayErrorTypes.NOT_INSTALL_APP.errorCode ->
                "302"
            PayErrorTypes.PARAMS_ERROR.errorCode ->
                "301"
            else ->
                "10000"
        }
    }

    private fun tpErrorToFLError(errorCode: Int): String {
        return when (errorCode) {
            TPPayResultCode.NOT_INSTALL.resultCode ->
                "302"
            TPPayResultCode.CANCEL.resultCode ->
                "303"
            else ->
                "99"
        }
    }

    private fun queryErrorToFLError(queryErrorCode: Int): String {
        return when (queryErrorCode) {
            QueryOrderErrorTypes.NOT_LOGIN.errorCode ->
                "103"
            QueryOrderErrorTypes.ORDER_QUERY_ERROR.errorCode,
            QueryOrderErrorTypes.ORDER_QUERY_TIMEOUT.errorCode ->
                "305"
            else ->
                "100"
        }
    }

    private fun serverErrorToFLError(serverErrorCode: Int): String {
        return when (serverErrorCode) {
            // These are raw server codes, the same numbers confirmPayToErrorType handles; 103
            // passes through unchanged, and 4001 becomes 307.
            103 ->
                "103"
            4001 ->
                "307"
            else ->
                "100"
        }
    }
}
