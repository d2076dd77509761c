package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** One paid order as the pay-success page reports it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayResultOrderInfo : Serializable {
    var businessType: String? = null
    var businessTradeNo: String? = null
    var orderVoucherNo: String? = null
}
