package com.cytavel.allpay.agentpay.paywx.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** The WeChat pay request in the confirm-pay extra, as HBWXPayModule hands it to the SDK. */
@JsonIgnoreProperties(ignoreUnknown = true)
class WXPayQuestModel : Serializable {
    var appId: String? = null
    var nonceStr: String? = null
    var packValue: String? = null
    var mchId: String? = null
    var prepayId: String? = null
    var timeStamp: String? = null
    var paySign: String? = null
}
