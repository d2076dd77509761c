package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** 签约并支付: the sign channel (or the pay channel) and the orders to pay. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayWithSignModelV2 : Serializable {
    var businessType: String? = null
    var creditModel: String? = null
    var signChannel: String? = null
    var channel: String? = null
    var actionOrigin: String? = null
    var amount: String? = null
    var orders: List<OrderInfoBean>? = null
    var periodRuleParams: String? = null
    var channelOperationInfoExt: String? = null
    var extension: Map<String, String>? = null
}
