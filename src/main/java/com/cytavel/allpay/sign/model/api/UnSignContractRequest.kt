/*
 * Request body that PaySignService.unSignNoPwd posts; the ActionValue annotation names the gateway
 * action, and Jackson skips any unknown JSON fields.
 */
package com.cytavel.allpay.sign.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 免密解约 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.sign.unSignNoPwd")
class UnSignContractRequest : BaseApiModel() {
    /**
     * These are the same five fields as UnSignContractBean, and each stays null until set.
     */
    var businessType: String? = null
    var actionOrigin: String? = null
    var unsignReason: String? = null
    var sceneType: String? = null
    var signChannel: String? = null
}
