package com.cytavel.allpay.paycomponent.model.api

import com.cytavel.allpay.paycomponent.model.entity.ComposeInfo
import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 确认支付 (下单): the order to pay with the chosen channel. */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.paymentOrder.pay")
class CCbPayConfigRequest : BaseApiModel() {
    var amount: Double = 0.0
    var adCode: String? = null
    var cityCode: String? = null
    var channel: String? = null
    var businessType: String? = null
    var businessLineCode: String? = null
    /** JSON of the orders */
    var orders: String? = null
    /** JSON of the orders paid with them */
    var combinedWith: String? = null
    var clientIP: String? = null
    var marketingActivityId: String? = null
    var marketingType: String? = null
    var promoType: Int? = null
    var payProjectGuid: String? = null
    var frontPageId: String? = null
    var hasBundleSaleInfo: String? = null
    var returnUrl: String? = null
    var requestFromUrl: String? = null
    var fqNum: String? = null
    var fqSellerPercent: String? = null
    var actionOrigin: String? = null
    var creditModel: String? = null
    var extension: Map<String, Any>? = null
    var alipayOperationInfo: String? = null
    var preConsultId: String? = null
    var channelComposeInfo: ComposeInfo? = null
    var composeInfo: ComposeInfo? = null
    var periodRuleParams: String? = null
    var channelOperationInfoExt: String? = null
    /** Mini-program pay: no order is placed, the channel takes these fields itself. */
    var currentSdkOS: String? = null
    var originalSystemCode: String? = null
    var ppUserInfo: Map<String, String>? = null
}
