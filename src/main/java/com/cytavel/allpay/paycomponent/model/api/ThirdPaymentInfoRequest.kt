package com.cytavel.allpay.paycomponent.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** The Alipay URL of a business order (serial number) for a third-party code. */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.thirdPayment.getAliUrl")
class ThirdPaymentInfoRequest : BaseApiModel() {
    var businessType: String? = null
    var userNewId: String? = null
    var serialNumber: String? = null
    var thirdCode: String? = null
}
