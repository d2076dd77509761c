/*
 * Translates error codes from four payment stages into PayErrorTypes code and message pairs for
 * display: confirm-pay server replies, order-result queries, pre-pay checks and third-party SDK
 * results. Each function stands alone and keeps no state. Each returns a Pair of code and message
 * and falls back to a default message when none is given.
 */
package com.cytavel.allpay.agentpay.utils

import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.agentpay.contanst.PrePayErrorTypes
import com.cytavel.allpay.base.model.QueryOrderErrorTypes
import com.cytavel.paycommon.constant.TPPayResultCode

/**
 * @desc PayErrorTypeTransfer
 */
object PayErrorTypeTransfer {

    fun confirmPayToErrorType(errorCode: Int, errorMsg: String?): Pair<Int, String> {
        // A null message becomes empty, so ifEmpty below swaps in the default message of the
        // chosen type; for example, (4001, null) gives ORDER_HAS_PAYED's own code and message.
        val msg = errorMsg ?: ""
        return when (errorCode) {
            20000 -> Pair(
                PayErrorTypes.DISCOUNT_INFO_CHANGE.errorCode,
                msg.ifEmpty { PayErrorTypes.DISCOUNT_INFO_CHANGE.errorMsg })
            4001 -> Pair(
                PayErrorTypes.ORDER_HAS_PAYED.errorCode,
                msg.ifEmpty { PayErrorTypes.ORDER_HAS_PAYED.errorMsg })
            201 -> Pair(
                PayErrorTypes.ORDER_AMOUNT_VALIDATION_FAILED.errorCode,
                msg.ifEmpty { PayErrorTypes.ORDER_AMOUNT_VALIDATION_FAILED.errorMsg })
            // Not-login ignores the server's message and always uses the fixed NOT_LOGIN message.
            103 -> Pair(PayErrorTypes.NOT_LOGIN.errorCode, PayErrorTypes.NOT_LOGIN.errorMsg)
            else -> {
                Pair(
                    PayErrorTypes.CONFIRM_PAY_SERVER_ERROR.errorCode,
                    msg.ifEmpty { PayErrorTypes.CONFIRM_PAY_SERVER_ERROR.errorMsg })
            }
        }
    }

    fun queryPayResultToErrorType(errorCode: Int, errorMsg: String?): Pair<Int, String> {
        // A null or empty message falls back to UNKNOWN_ERROR's message, even when the code maps
        // to NOT_LOGIN.
        val showMsg = if (errorMsg.isNullOrEmpty()) PayErrorTypes.UNKNOWN_ERROR.errorMsg else errorMsg
        // Only the not-login query code keeps its own code; every other code becomes
        // UNKNOWN_ERROR.
        val showCode = when (errorCode) {
            QueryOrderErrorTypes.NOT_LOGIN.errorCode -> PayErrorTypes.NOT_LOGIN.errorCode
            else -> PayErrorTypes.UNKNOWN_ERROR.errorCode
        }
        return Pair(showCode, showMsg)
    }

    fun preErrorToErrorType(errorCode: Int, errorMsg: String?): Pair<Int, String> {
        val showMsg = if (errorMsg.isNullOrEmpty()) PayErrorTypes.UNKNOWN_ERROR.errorMsg else errorMsg
        val showCode = when (errorCode) {
            PrePayErrorTypes.PARAMS_ERROR.errorCode ->
                PayErrorTypes.PARAMS_ERROR.errorCode
            PrePayErrorTypes.NOT_INSTALL_APP.errorCode ->
                PayErrorTypes.NOT_INSTALL_APP.errorCode
            else ->
                PayErrorTypes.UNKNOWN_ERROR.errorCode
        }
        return Pair(showCode, showMsg)
    }

    fun sdkErrorToErrorType(errorCode: Int, errorMsg: String?): Pair<Int, String> {
        val showMsg = if (errorMsg.isNullOrEmpty()) PayErrorTypes.UNKNOWN_ERROR.errorMsg else errorMsg
        val showCode = when (errorCode) {
            // An SDK cancel becomes USER_CANCEL and not-installed becomes NOT_INSTALL_APP; all
            // other results are unknown.
            TPPayResultCode.CANCEL.resultCode ->
                PayErrorTypes.USER_CANCEL.errorCode
            TPPayResultCode.NOT_INSTALL.resultCode ->
                PayErrorTypes.NOT_INSTALL_APP.errorCode
            else ->
                PayErrorTypes.UNKNOWN_ERROR.errorCode
        }

        return Pair(showCode, showMsg)
    }
}
