/*
 * Request model for the payment result page switch query, bound to its action by @ActionValue;
 * unknown JSON properties are ignored when it is deserialized.
 */
package com.cytavel.allpay.paycomponent.model.api

import com.cytavel.allpay.init.PayDataHolder
import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/**
 * @Desction:获取支付结果页的开关
 */
@ActionValue("com.alphapay.paymentOrder.paymentResultPageQuery")
@JsonIgnoreProperties(ignoreUnknown = true)
class GetPayResultSwitchRequest : BaseApiModel() {
    var businessTradeNos: Array<String>? = null
    /**
     * Defaults to the SDK version constant when the object is created, and callers can overwrite
     * it.
     */
    var paymentSdkVersion: String = PayDataHolder.CURRENT_SDKVERSION
}
