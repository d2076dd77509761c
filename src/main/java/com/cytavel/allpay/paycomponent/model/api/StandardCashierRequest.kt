/*
 * Serializable holder for the standard cashier's inputs: business type and scene, the total amount
 * as a string defaulting to "0", the order list, UI customization and extension parameters. Each
 * new instance gets a fresh session ID from HBStandardCashierFLTrack.generateSessionId() and its
 * own StandardCashierFLTrackInfo when constructed. The firstGuid and firstOrderId getters read the
 * first entry of payList and return an empty string when the list is null or empty. firstGuid also
 * turns a null guid into an empty string.
 */
package com.cytavel.allpay.paycomponent.model.api

import com.cytavel.allpay.base.model.entity.CashierCustomUIModel
import com.cytavel.allpay.base.model.entity.CashierZhiMaAPSOModel
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.StandardCashierFLTrackInfo
import com.cytavel.allpay.paycomponent.ubt.HBStandardCashierFLTrack

import java.io.Serializable
import java.util.HashMap

/**
 * 标准收银台数据
 */
class StandardCashierRequest : Serializable {

    // 业务类型
    var businessType = ""
    // 场景
    var businessScene = ""
    // 交易总金额
    var payMoney = "0"
    // 是否需要特殊支付
    var needSpecialPay: Boolean? = false
    var adCode:String? = ""
    var cityCode:String? = ""
    // 授信业务模式
    var creditModel = ""
    var signChannel = ""
    // 默认渠道
    var defaultChannelSetting:String? = ""
    // 标题
    var title:String? = ""
    // 副标题
    var subTitle:String? = ""
    // 支付流程页面ID
    var frontPageId:String? = ""
    // 租户ID
    var tenantId:String? = ""
    // 收银台UI定制
    var customUI: CashierCustomUIModel? = null
    // 扩展参数
    var paramsExt: HashMap<String, Any>? = null
    var zhimaApso: CashierZhiMaAPSOModel? = null
    // 支付列表
    var payList: List<OrderInfoBean>? = null
    // 会话ID：用于标识一次收银台的会话
    var sessionId = HBStandardCashierFLTrack.generateSessionId()
    // 打点相关信息
    var flTrackInfo = StandardCashierFLTrackInfo()
    // 获取第一个订单的guid
    val firstGuid: String get() = if (payList != null && payList?.isNotEmpty() == true) payList!![0].guid ?: "" else ""
    // 获取第一个订单的orderId
    val firstOrderId: String get() = if (payList != null && payList?.isNotEmpty() == true) payList!![0].orderId else ""
}
