package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** A contract (agreement) shown beside a sign channel. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ContractTemplate : Serializable {
    var contractName: String? = null
    var verificationCode: String? = null
}
