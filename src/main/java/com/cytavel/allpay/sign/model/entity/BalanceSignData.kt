package com.cytavel.allpay.sign.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 余额签约单: APPLY_SUCCESS with the sign page's URL, or the reason it failed. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BalanceSignData {
    var applyStatus: String? = null
    var signUrl: String? = null
    var failReason: String? = null
}
