package com.cytavel.allpay.base.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** One piece of a styled text the server sends as a JSON list. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaySpanTextModel {
    var text: String? = null
    var color: String? = null
    var bold: Boolean? = null
}
