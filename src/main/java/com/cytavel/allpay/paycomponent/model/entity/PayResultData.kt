package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** 支付结果页开关 (getPayResultPageSwitch): what the paid order's result page shows. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayResultData : Serializable {
    /** 优惠金额 */
    var discountAmount: String? = null
}
