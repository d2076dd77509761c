package com.cytavel.allpay.sign.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** One piece of the balance-sign guide's text. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BalanceSignContentTextModel {
    var text: String? = null
    var color: String? = null
    var bold: Boolean = false
}
