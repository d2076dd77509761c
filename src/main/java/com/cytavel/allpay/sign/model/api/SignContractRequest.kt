/*
 * Mutable request body for the no-password sign action. Apart from supportCompose, which defaults
 * to false, every field is nullable and starts null.
 */
package com.cytavel.allpay.sign.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 免密签约 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.sign.signNoPwd")
class SignContractRequest : BaseApiModel() {
    var businessType: String? = null
    var actionOrigin: String? = null
    var creditModel: String? = null
    var aliPayReturnUrl: String? = null
    var signChannel: String? = null
    var sceneType: String? = null
    var memo: String? = null
    var paySignOrderNo: String? = null
    /**
     * Boxed, so null, true and false are three separate states rather than defaulting to false.
     */
    var confirmed: Boolean? = null
    /** "NATIVE": the channel's SDK signs */
    var useSDK: String? = null
    var periodRuleParams: String? = null
    var extInfo: String? = null
    /**
     * A primitive Boolean, so it always has a value: false unless it is set.
     */
    var supportCompose: Boolean = false
    var extension: Map<String, Any?>? = null
    var tenantId: String? = null
    var promoType: Int? = null
    var marketingActivityId: String? = null
    var cityCode: String? = null
    var adCode: String? = null
}
