package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** 支付结果页开关 (getPayResultPageSwitch): what the paid order's result page shows. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayResultData : Serializable {
    /** 优惠金额 */
    var discountAmount: String? = null
    /** 是否展示支付结果页 */
    var result: Boolean = false
    /** 支付的多笔订单 */
    var orders: List<PayResultOrderInfo>? = null
    /** 应付总金额 */
    var realAmount: String? = null
    var paymentDetail: String? = null
    var reduceType: String? = null
}
