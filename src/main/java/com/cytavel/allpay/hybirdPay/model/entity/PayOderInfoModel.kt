/*
 * Jackson ignores unknown keys, so extra fields in the H5 order JSON don't break parsing.
 */
package com.cytavel.allpay.hybirdPay.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** The H5 order's transaction. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayOderInfoModel : Serializable {
    /**
     * Nullable and null by default, so an order JSON without this key still parses.
     */
    var transactionSn: String? = null
}
