package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** The channel's pay credential: its parameter string and, for page channels, the URL. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CredentialData : Serializable {
    var params: String? = null
    var url: String? = null
}
