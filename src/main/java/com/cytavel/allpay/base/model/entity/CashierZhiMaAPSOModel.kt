package com.cytavel.allpay.base.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/**
 * 芝麻先享后付 (APSO) 组件: the business's module, action and parameters, and whether it shows
 * the channel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CashierZhiMaAPSOModel : Serializable {
    var module: String? = null
    var action: String? = null
    var params: Map<String, Any>? = null
    var showChannel: Boolean? = null
}
