/*
 * Builds payment result descriptors, and only through the companion factories because the
 * constructor is private. Each factory makes a new instance and fills some fields inside apply.
 * Most factories set errorType to "sdk", "server", "query" or "local", but success and
 * apiResultFailedExit leave it null. Integer codes are stored as decimal strings, so 1001 becomes
 * "1001". tokenFailedExit, simpleLocalFailedExit and the Int overload of apiResultFailedExit build
 * their results by calling other factories.
 */
package com.cytavel.allpay.base.model.entity

/**
 * The private constructor means a caller can only get an instance from a factory, but every field
 * can still be changed afterwards.
 */
class FLResultInfo private constructor() {
    /**
     * 通用错误码
     */
    var errorCode: String? = null

    /**
     * 通用错误信息
     */
    var errorMsg: String? = null

    /**
     * SDK返回结果错误码
     */
    var sdkErrorCode: String? = null

    /**
     * SDK返回结果错误信息
     */
    var sdkErrorMsg: String? = null

    /**
     * 支付业务相关的错误码,如Server返回的错误，或是token失效的错误码等
     */
    var busErrorCode: String? = null

    /**
     * 支付业务相关的错误信息，如Server返回错误，或token失效的错误信息
     */
    var busErrorMsg: String? = null

    /**
     * 查询状态次数
     */
    var queryTimes: Int? = null

    /**
     * 查询状态总耗时
     */
    var queryDuration: Long? = null

    /**
     * 错误类型
     * local：本地异常
     * sdk: sdk返回结果异常
     * server：server返回异常
     * query：查询状态异常
     */
    var errorType: String? = null

    companion object {

        @JvmStatic
        fun sdkResultError(sdkErrorCode: String?, sdkErrorMsg: String?, errorCode: Int, errorMsg: String) = FLResultInfo().apply {
            this.sdkErrorCode = sdkErrorCode
            this.sdkErrorMsg = sdkErrorMsg
            this.errorCode = errorCode.toString()
            this.errorMsg = errorMsg
            this.errorType = "sdk"
        }

        @JvmStatic
        fun serverResultFailed(serverCode: String?, serverMsg: String?) = FLResultInfo().apply {
            this.errorCode = serverCode
            this.errorMsg = serverMsg
            this.errorType = "server"
        }

        @JvmStatic
        fun queryResultFailed(errorCode: Int, errorMsg: String, queryTimes: Int, queryDuration: Long) = FLResultInfo().apply {
            this.queryTimes = queryTimes
            this.queryDuration = queryDuration
            this.errorCode = errorCode.toString()
            this.errorMsg = errorMsg
            this.errorType = "query"
        }

        @JvmStatic
        @JvmOverloads
        fun success(queryTimes: Int? = null, queryDuration: Long? = null) = FLResultInfo().apply {
            this.queryTimes = queryTimes
            this.queryDuration = queryDuration
        }

        @JvmStatic
        fun serverFailedExit(serverCode: String, serverMsg: String?, busErrorCode: Int, busErrorMsg: String) = FLResultInfo().apply {
            this.errorCode = serverCode
            this.errorMsg = serverMsg
            this.busErrorCode = busErrorCode.toString()
            this.busErrorMsg = busErrorMsg
            this.errorType = "server"
        }

        @JvmStatic
        fun tokenFailedExit(serverCode: Int, busErrorCode: Int, busErrorMsg: String) = serverFailedExit(serverCode.toString(), busErrorMsg, busErrorCode, busErrorMsg)

        @JvmStatic
        fun sdkFailedExit(errorCode: Int, errorMsg: String, busErrorCode: Int, busErrorMsg: String) = FLResultInfo().apply {
            this.errorCode = errorCode.toString()
            this.errorMsg = errorMsg
            this.busErrorCode = busErrorCode.toString()
            this.busErrorMsg = busErrorMsg
            this.errorType = "sdk"
        }

        @JvmStatic
        fun queryFailedExit(errorCode: Int, errorMsg: String?, busErrorCode: Int, busErrorMsg: String) = FLResultInfo().apply {
            this.errorCode = errorCode.toString()
            this.errorMsg = errorMsg
            this.busErrorCode = busErrorCode.toString()
            this.busErrorMsg = busErrorMsg
            this.errorType = "query"
        }

        @JvmStatic
        fun queryFailedExit(errorCode: Int, errorMsg: String?) = FLResultInfo().apply {
            this.errorCode = errorCode.toString()
            this.errorMsg = errorMsg
            this.errorType = "query"
        }

        @JvmStatic
        fun localFailedExit(errorCode: Int? = null, errorMsg: String? = null, busErrorCode: Int, busErrorMsg: String) = FLResultInfo().apply {
            // The generic fields fall back to the business values. For example,
            // localFailedExit(busErrorCode = 5, busErrorMsg = "x") gives errorCode "5" and
            // errorMsg "x". The message also falls back when it is empty, while the code falls
            // back only when it is null.
            this.errorCode = errorCode?.toString() ?: busErrorCode.toString()
            this.errorMsg = if (errorMsg.isNullOrEmpty()) busErrorMsg else errorMsg
            this.busErrorCode = busErrorCode.toString()
            this.busErrorMsg = busErrorMsg
            this.errorType = "local"
        }

        @JvmStatic
        fun simpleLocalFailedExit(busErrorCode: Int, busErrorMsg: String) = localFailedExit(busErrorCode = busErrorCode, busErrorMsg = busErrorMsg)

        @JvmStatic
        fun simpleLocalFailedExitNoBus(errorCode: Int, errorMsg: String) = FLResultInfo().apply {
            this.errorCode = errorCode.toString()
            this.errorMsg = errorMsg
            this.errorType = "local"
        }

        @JvmStatic
        fun apiResultFailedExit(errorCode: Int, errorMsg: String) = apiResultFailedExit(errorCode.toString(), errorMsg)

        @JvmStatic
        fun apiResultFailedExit(errorCode: String, errorMsg: String) = FLResultInfo().apply {
            this.errorCode = errorCode
            this.errorMsg = errorMsg
        }
    }
}
