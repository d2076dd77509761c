package com.cytavel.allpay.paycomponent.model.entity

import java.io.Serializable

/**
 * 待支付订单: one entry of the cashier's pay list.
 */
class OrderInfoBean : Serializable {
    var amount: String? = null

    var guid: String? = null

    var orderId: String = ""

    var businessType: String? = null

    var type: String? = null

    var chargeType: String? = null
}
