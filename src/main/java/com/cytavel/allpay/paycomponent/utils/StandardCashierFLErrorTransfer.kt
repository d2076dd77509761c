package com.cytavel.allpay.paycomponent.utils

import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.base.model.FLUbtErrorCode

/**
 * The standard cashier's exit codes (PayErrorTypes) as flow-tracking codes (FLUbtErrorCode).
 * A code that is not a number, or is not one of these, is reported as it is.
 */
object StandardCashierFLErrorTransfer {
    fun toFLError(errorCode: String): String {
        return when (errorCode.toIntOrNull()) {
            PayErrorTypes.NOT_LOGIN.errorCode -> FLUbtErrorCode.TOKEN
            PayErrorTypes.PARAMS_ERROR.errorCode -> FLUbtErrorCode.PARAMS
            PayErrorTypes.NOT_INSTALL_APP.errorCode -> FLUbtErrorCode.UN_SUPPORT
            PayErrorTypes.USER_CANCEL.errorCode -> FLUbtErrorCode.CANCEL
            PayErrorTypes.CLOSE_BY_OUT.errorCode -> FLUbtErrorCode.CLOSE_BY_OUT
            PayErrorTypes.NOT_IMPL.errorCode -> FLUbtErrorCode.NOT_IMPL
            PayErrorTypes.ORDER_HAS_PAYED.errorCode -> FLUbtErrorCode.HAS_PAYED
            PayErrorTypes.CHANNEL_EMPTY.errorCode,
            PayErrorTypes.CHANNEL_EMPTY_LOCAL.errorCode -> FLUbtErrorCode.EMPTY
            PayErrorTypes.DUPLICATE_CALL_BLOCKED.errorCode -> FLUbtErrorCode.DUPLICATE_CALL
            else -> errorCode
        }
    }
}
