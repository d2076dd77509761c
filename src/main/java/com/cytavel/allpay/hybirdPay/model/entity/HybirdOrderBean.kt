package com.cytavel.allpay.hybirdPay.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** The order JSON an H5 page hands to HBHybirdPayManager: pay type, amount and the channel's pay data. */
@JsonIgnoreProperties(ignoreUnknown = true)
class HybirdOrderBean : Serializable {
    var payOrderInfo: PayOderInfoModel? = null
    /** "001" Alipay, "002" WeChat */
    var payType: String? = null
    var paySource: String? = null
    var payNumbers: String? = null
    /** WeChat's pay request, handed on as JSON */
    var payWXData: Map<String, Any?>? = null
    /** Alipay's order string */
    var payAliData: String? = null
}
