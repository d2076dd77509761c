/*
 * Mutable Serializable holder that the pay paths fill field by field. Its only logic is the paired
 * pay-and-sign accessors.
 */
package com.cytavel.allpay.paycomponent.model.entity

import java.io.Serializable

/**
 * 聚合支付下单数据: what the cashier, pay-without-UI and pay-with-sign paths gather before the
 * confirm-pay request (PayCoreConfirmPayHelper) is built from it.
 */
class AggregateData : Serializable {
    var businessType: String? = null
    var businessLineCode: String? = null
    var creditModel: String? = null
    var actionOrigin: String? = null
    /**
     * amount defaults to 0.0 and channel to an empty string, so neither is ever null.
     */
    var amount: Double = 0.0
    /** 支付渠道 code */
    var channel: String = ""
    /**
     * Both null and empty order lists are allowed, and nothing here checks them.
     */
    var ordersData: List<OrderInfoBean>? = null
    /** 合并支付的订单 */
    var combinedWithData: List<OrderInfoBean>? = null
    /** 支付并签约 */
    var payAndGranted: Boolean = false
    /**
     * Kotlin would give both properties the setter name setPayAndGranted, so JvmName renames this
     * pair. Java callers use isPayAndGrantedFlag and setPayAndGrantedFlag, which read and write
     * the same field.
     */
    var isPayAndGranted: Boolean
        @JvmName("isPayAndGrantedFlag") get() = payAndGranted
        @JvmName("setPayAndGrantedFlag") set(value) {
            payAndGranted = value
        }
    var adCode: String? = null
    var cityCode: String? = null
    var fqNum: String? = null
    var fqSellerPercent: String? = null
    var payProjectGuid: String? = null
    var frontPageId: String? = null
    var marketId: String? = null
    var marketingType: String? = null
    var promoType: Int? = null
    /** "Y" or "N" */
    var hasBundleSaleInfo: String? = null
    var extension: Map<String, Any>? = null
    var alipayOperationInfo: String? = null
    var preConsultId: String? = null
    var composeInfo: ComposeInfo? = null
    var channelComposeInfo: ComposeInfo? = null
    var channelOperationInfoExt: String? = null
    var periodRuleParams: String? = null
    var sessionId: String? = null
}
