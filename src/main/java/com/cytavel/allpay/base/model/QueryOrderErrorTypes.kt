/*
 * Payment-result query failures; NOT_LOGIN's code 103 matches the channel-opening NOT_LOGIN code.
 */
package com.cytavel.allpay.base.model

/**
 * 支付结果查询错误
 */
enum class QueryOrderErrorTypes(val errorCode: Int, val errorMsg: String) {
    NOT_LOGIN(103, "用户未登录"),
    ORDER_QUERY_TIMEOUT(-1001, "获取支付结果超时，您可重新支付"),
    ORDER_QUERY_ERROR(-1002, "支付结果查询失败")
}
