/*
 * Request body for applying a freeze, sent under the action named in its ActionValue; unknown
 * fields are ignored when it is read.
 */
package com.cytavel.allpay.freeze.model.api

import com.cytavel.allpay.freeze.FreezeExtraAmountModel
import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 预授权冻结 (and 芝麻先享后付创单, freezeModel "ZHIMA_PAYAFTERUSE") */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.freeze.apply")
class FreezeRequest : BaseApiModel() {
    var freezeOrderVoucherNo: String? = null
    var freezeAmount: String? = null
    /**
     * Carried as an object, unlike freezeAmount, which is text.
     */
    var freezeExtraAmount: FreezeExtraAmountModel? = null
    var freezeModel: String? = null
    var channelCode: String? = null
    var riskSchemeId: String? = null
    var cityCode: String? = null
    var adCode: String? = null
}
