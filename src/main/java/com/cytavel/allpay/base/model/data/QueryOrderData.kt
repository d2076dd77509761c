package com.cytavel.allpay.base.model.data

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 订单状态 (queryOrderStatus): payStatus 1 means paid. */
@JsonIgnoreProperties(ignoreUnknown = true)
class QueryOrderData {
    var payStatus: Int? = null
}
