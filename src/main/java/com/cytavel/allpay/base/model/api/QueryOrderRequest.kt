/*
 * Request body for querying an order's state. Every field is nullable, and Jackson skips unknown
 * JSON properties when reading it.
 */
package com.cytavel.allpay.base.model.api

import com.cytavel.networking.http.core.BaseApiModel

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/**
 * @Description: 查询订单状态的请求参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class QueryOrderRequest : BaseApiModel() {
    var guid: String? = null
    var orderId: String? = null
    var businessType: String? = null
    var extension: Map<String, Any?>? = null
}
