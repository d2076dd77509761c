package com.cytavel.allpay.sign.model.entity

import java.io.Serializable

/**
 * A sign, freeze or withhold result as the sign modules report it: success, the error, where the
 * error came from and how long the result query took.
 */
class SignResultCommonBean(
    var success: Boolean = false,
    var queryInfo: QueryResultInfo? = null,
    var errorCode: Int? = null,
    var errorMsg: String? = null,
    var sourceInfo: ResultSourceInfo? = null,
) : Serializable {
    var isSuccess: Boolean
        @JvmName("isSuccessFlag") get() = success
        @JvmName("setSuccessFlag") set(value) {
            success = value
        }
}
