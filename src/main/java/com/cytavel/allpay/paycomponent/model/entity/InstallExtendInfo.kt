package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** Whether the channel's app must be installed to pay. */
@JsonIgnoreProperties(ignoreUnknown = true)
class InstallExtendInfo : Serializable {
    var appInstallPay: Int? = null
}
