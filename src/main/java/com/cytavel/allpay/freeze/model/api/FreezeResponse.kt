package com.cytavel.allpay.freeze.model.api

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 冻结单: the channel's freeze parameters and, in extra, the channel's status. */
@JsonIgnoreProperties(ignoreUnknown = true)
class FreezeResponse {
    var freezeParams: String? = null
    var extra: Map<String, Any?>? = null
}
