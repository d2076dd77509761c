package com.cytavel.allpay.hybirdPay.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** Registers the pay of an H5-supplied order (trade number, pay type, amount) before the channel starts. */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.hybirdPay.pay")
class OYOPaymentInfoRequest : BaseApiModel() {
    var businessType: String? = null
    /** "001" Alipay, "002" WeChat */
    var payType: String? = null
    var thirdCode: String? = null
    var money: String? = null
    var tradeNo: String? = null
}
