package com.cytavel.allpay.base.model.entity

/**
 * Same fields as BindCardGuideFLModel. Every field is an optional string, and payAmount is kept as
 * text.
 */
class BalanceSignGuideFLModel {
    var sessionId: String? = null//sessionId
    var eventSource: String? = null//事件来源
    var businessType: String? = null//业务线
    var businessScene: String? = null//业务场景
    var channelCode: String? = null//渠道code
    var payProjectGuid: String? = null//当前业务方的业务guid
    var payAmount: String? = null//应支付的金额
    var orders: String? = null//标准化的checkoutInfo
}
