package com.cytavel.allpay.paycomponent.model.entity

import java.io.Serializable

/** Asks the open cashier of these orders to close. */
class CloseCashierModel : Serializable {
    var orders: List<OrderInfoBean>? = null
    var scene: String? = null
    var businessType: String? = null
    var fromPage: String? = null
}
