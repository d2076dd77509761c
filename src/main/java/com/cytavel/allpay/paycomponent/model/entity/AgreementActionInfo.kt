package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** How a channel offers its withhold agreement in the cashier. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AgreementActionInfo : Serializable {
    var showAgreementTag: Boolean = false
    var agreementTagDefaultOpen: Boolean? = null
    var payGuideSign: Boolean = false
    var agreementAmountUpperLimit: String? = null
}
