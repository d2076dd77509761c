/*
 * Serializable request for confirming payment with one selected channel. The PayTypeBean comes in
 * through the constructor, and the order list, amount, channel code, and marketing, pre-consult
 * and compose details are set afterwards. Unlike StandardCashierRequest, sessionId starts null
 * here and is not generated.
 */
package com.cytavel.allpay.paycomponent.model.api

import com.cytavel.allpay.paycomponent.model.entity.ComposeInfo
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

import java.io.Serializable
import java.util.HashMap

/**
 * channelData is a mutable constructor property, so every instance starts with a non-null channel.
 */
class StartConfirmPayRequest(var channelData: PayTypeBean) : Serializable {

    // 业务类型
    var businessType = ""
    // 场景
    var businessScene = ""
    // 支付列表
    var payList: List<OrderInfoBean>? = null
    // 交易总金额
    var payMoney = "0"
    var adCode:String? = ""
    var cityCode:String? = ""
    // 授信业务模式
    var creditModel = ""
    var signChannel = ""
    // 支付渠道标识
    var channelCode = ""
    // 扩展参数
    var paramsExt: HashMap<String, Any>? = null
    // 会话ID：用于标识一次收银台的会话
    var sessionId: String? = null
    var alipayOperationInfo: String? = null
    var channelOperationInfoExt: String? = null

    // 营销类型
    var marketingType: String? = null
    // 营销活动ID
    var marketingActivityId: String? = null
    var promoType: Int? = null
    // 事先咨询单号
    var preConsultId: String? = null
    // 支付项目编号
    var payProjectGuid: String? = null
    // 是否支付并授权
    var isPayAndGranted: Boolean = false
    // 支付流程页面ID
    var frontPageId: String? = null
    // 渠道的ComposeInfo
    var channelComposeInfo: ComposeInfo? = null
    /**
     * Held apart from channelComposeInfo, and both start null.
     */
    var composeInfo: ComposeInfo? = null
}
