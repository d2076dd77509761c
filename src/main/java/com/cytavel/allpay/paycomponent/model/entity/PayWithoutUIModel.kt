package com.cytavel.allpay.paycomponent.model.entity

import java.io.Serializable

/** 无UI支付: the channel is chosen by the caller, no cashier is shown. */
class PayWithoutUIModel : Serializable {
    var businessType: String? = null
    var businessLineCode: String? = null
    var amount: String = "0"
    var orders: List<OrderInfoBean>? = null
    var channel: String = ""
    var payAndGranted: Boolean = false
    var fqNum: String? = null
    var fqSellerPercent: String? = null
    var payProjectGuid: String? = null
    var frontPageId: String? = null
    var creditModel: String? = null
    var marketingActivityId: String? = null
    var extension: Map<String, Any>? = null
    var channelOperationInfoExt: String? = null
    /** 小程序支付: path, userName and appId of the mini program */
    var path: String? = null
    var userName: String? = null
    var indirectAppId: String? = null
}
