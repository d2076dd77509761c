package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** The Alipay URL that ThirdPaymentInfoRequest asked for. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ThirdPaymentInfoResponse : Serializable {
    var url: String? = null
}
