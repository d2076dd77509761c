package com.cytavel.allpay.init.entity

/**
 * 结果轮询配置: delays, count and the texts shown while polling.
 */
class QueryConfig {
    var firstQueryDelayMillisecond: Long? = null

    var retryCount: Int? = null

    var intervalMillisecond: Long? = null

    var loadingText: String? = null

    var failText: String? = null

    var successText: String? = null
}
