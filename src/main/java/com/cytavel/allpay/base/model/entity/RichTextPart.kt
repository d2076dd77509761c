package com.cytavel.allpay.base.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** One coloured piece of a cashier title. */
@JsonIgnoreProperties(ignoreUnknown = true)
class RichTextPart : Serializable {
    var text: String? = null
    var color: String? = null
}
