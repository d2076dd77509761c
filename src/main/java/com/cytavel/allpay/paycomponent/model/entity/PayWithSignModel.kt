/*
 * Mutable Serializable input. payMoney defaults to the string "0", and every other field is
 * nullable.
 */
package com.cytavel.allpay.paycomponent.model.entity

import java.io.Serializable

/** 签约并支付 (old form): Alipay only. */
class PayWithSignModel : Serializable {
    var businessType: String? = null
    var creditModel: String? = null
    var signChannel: String? = null
    var actionOrigin: String? = null
    var payMoney: String = "0"
    var payList: List<OrderInfoBean>? = null
}
