/*
 * Reply data of PaySignService.getBalanceSignResult; Jackson ignores unknown fields.
 */
package com.cytavel.allpay.sign.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 余额签约结果: "Y" when signed. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BalanceSignResultData {
    var signResult: String? = null
}
