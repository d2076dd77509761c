/*
 * Request body for the cashier's channel list, sent under the action in @ActionValue. Every field
 * is nullable and starts null.
 */
package com.cytavel.allpay.paycomponent.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 收银台渠道列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.getPayChannel")
class NewPayTypeListRequest : BaseApiModel() {
    var businessType: String? = null
    var scene: String? = null
    var adCode: String? = null
    var cityCode: String? = null
    var currentSdkVersion: String? = null
    var actionOrigin: String? = null
    /**
     * A string here, unlike the Double amount of the confirm-pay request.
     */
    var amount: String? = null
    /** 单笔待支付订单 */
    var waitPayGuid: String? = null
    var orderId: String? = null
    /** 多笔订单 */
    var voucherNos: List<String?>? = null
    /** "1": Alipay is installed */
    var alipayInstallFlag: String? = null
    var tenantId: String? = null
    var extension: Map<String, Any>? = null
    /**
     * Unlike extension, this map allows null values.
     */
    var extraInfos: Map<String, Any?>? = null
    var hasBundleSaleInfo: String? = null
    var selectBundleSale: String? = null
    var useClientBizType: String? = null
}
