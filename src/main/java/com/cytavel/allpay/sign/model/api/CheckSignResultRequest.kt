/*
 * Request sent under the querySignScene action. All three fields are nullable, and extension
 * values may be null.
 */
package com.cytavel.allpay.sign.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 查询签约结果: the signed scenes of a channel */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.sign.querySignScene")
class CheckSignResultRequest : BaseApiModel() {
    var sceneList: List<String>? = null
    var signChannel: String? = null
    var extension: Map<String, Any?>? = null
}
