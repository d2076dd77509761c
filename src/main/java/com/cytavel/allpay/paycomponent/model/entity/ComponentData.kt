package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/**
 * 下单结果 (confirm pay): what a pay module needs to start the channel: the credential or the
 * SDK's extra parameters, the orders and, for channels that settle at once, the status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ComponentData : Serializable {
    var channel: String? = null
    var credential: CredentialData? = null
    var extra: HashMap<String, Any?>? = null
    var orders: List<OrderInfoBean>? = null
    /** "success" or "fail" for channels paid with the order itself */
    var status: String? = null
    var payFailMsg: String? = null
    /** 招行支付的来源页地址 */
    var originUrl: String? = null
}
