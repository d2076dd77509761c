/*
 * Numeric error codes from the confirm-pay interface, reused by the PayErrorTypes entries.
 */
package com.cytavel.allpay.agentpay.contanst

/**
 *确认支付接口的特定错误码
 */
object ConfirmPayErrorCode {
    const val TOKEN = 103
    const val ORDER_HAS_PAYED = 4001
    const val DISCOUNT_INFO_CHANGE = 20000//折扣信息有变
    const val ORDER_AMOUNT_VALIDATION_FAILED = 201//订单金额检验失败

}
