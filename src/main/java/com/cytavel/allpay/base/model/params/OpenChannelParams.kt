package com.cytavel.allpay.base.model.params

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 开通渠道: the channel to open and its typed parameters. */
@JsonIgnoreProperties(ignoreUnknown = true)
class OpenChannelParams<P> {
    var channel: String? = null
    var params: P? = null
}
