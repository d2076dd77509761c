/*
 * Error codes kept as strings. The internal ones are visible only inside this module, while
 * PARAMS, UN_SUPPORT, TOKEN, SERVER_OTHER and SDK_OTHER are public.
 */
package com.cytavel.allpay.base.model

object FLUbtErrorCode {
    const val PARAMS = "301"
    const val UN_SUPPORT = "302"
    internal const val CANCEL = "303"
    internal const val CLOSE_BY_OUT = "304"
    internal const val QUERY_TIMEOUT = "305"
    internal const val NOT_IMPL = "306"
    internal const val HAS_PAYED = "307"
    internal const val HAS_SIGNED = "308"
    internal const val EMPTY = "309"
    internal const val DUPLICATE_CALL = "310"
    /**
     * Same number as CreateVouchersErrorTypes.NOT_LOGIN, which is 103.
     */
    const val TOKEN = "103"
    internal const val UNKNOWN = "10000"
    const val SERVER_OTHER = "100"
    const val SDK_OTHER = "99"
}
