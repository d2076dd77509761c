/*
 * Resolves payment channels from a server channel list and decides whether the ZhiMa APSO channel
 * may be shown. getChannel searches the top-level channels first and only then their
 * subChannelList entries. getZhiMaAPSOFilterResult runs a fixed chain of checks and returns at the
 * first one that fails, with its code and message. The checks cover the APSO model, the cashier
 * type, the order count, the app config from InitDataHolder and the channel list itself.
 */
package com.cytavel.allpay.base.ext

import com.cytavel.allpay.base.model.entity.CashierZhiMaAPSOModel
import com.cytavel.allpay.base.model.entity.ZhiMaApsoFilterResultModel
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum

/**
 * 获取指定渠道的支付渠道对象
 *
 * 先搜索第一层的 channelCode，若未找到，则再搜索子渠道
 */
fun List<PayTypeBean>?.getChannel(channelCode: String?): PayTypeBean? {
    // A null or empty list or code yields null without any search.
    if (this.isNullOrEmpty() || channelCode.isNullOrEmpty()) {
        return null
    }
    // 只查询 channels 层（第二层）的渠道，返回下发渠道data的channelCode
    firstOrNull { it.channelCode == channelCode }?.let {
        return it
    }

    // 收集所有子渠道（第三层）
    val allSubChannels = mutableListOf<PayTypeBean>()
    // Sub-channels are gathered parent by parent, so for duplicate codes the earlier parent wins.
    // Only one level below the top is searched, and a null subChannelList adds nothing.
    forEach { mainChannel ->
        val subChannels = mainChannel.subChannelList ?: emptyList()
        allSubChannels.addAll(subChannels)
    }
    return allSubChannels.firstOrNull { it.channelCode == channelCode }
}

/**
 * 根据收银台类型等属性，判断芝麻aps组件的过滤情况
 *
 * 是否不下发 APSO 组件：
 * - 未初始化业务网关
 * - 前端展示和行为模块的服务端字段showChannel
 * - 收银台类型：只支持新、老标准收银台
 * - 如果待支付订单多笔的话，则不展示aps0渠道
 */
fun List<PayTypeBean>?.getZhiMaAPSOFilterResult(
    cashierType: String,
    orders: List<OrderInfoBean>?,
    zhiMaAPSOModel: CashierZhiMaAPSOModel?,
) :ZhiMaApsoFilterResultModel? {
    // Without a model there is no result at all, unlike the filtered results returned below.
    if (zhiMaAPSOModel == null) {
        return null
    }
    // 初始化结果模型
    val filterResult = ZhiMaApsoFilterResultModel()
    // A missing module, action or params all share code 10 and differ only in the message.
    val module = zhiMaAPSOModel.module
    if (module.isNullOrEmpty()) {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 10
            this.zmFilterMsg = "zhimaApso入参异常,module为空"
        }
        return filterResult
    }
    val action = zhiMaAPSOModel.action
    if (action.isNullOrEmpty()) {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 10
            this.zmFilterMsg = "zhimaApso入参异常,action为空"
        }
        return filterResult
    }
    val params = zhiMaAPSOModel.params
    if (params.isNullOrEmpty()) {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 10
            this.zmFilterMsg = "zhimaApso入参异常,params为空"
        }
        return filterResult
    }

    // 服务端业务入参是否支持展示芝麻APS0渠道
    if (zhiMaAPSOModel.showChannel != true) {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 11
            this.zmFilterMsg = "业务入参隐藏"
        }
        return filterResult
    }

    // 收银台类型：只支持新、老标准收银台
    if (cashierType != "StandardCashier" && cashierType != "InlineCashier") {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 12
            this.zmFilterMsg = "收银台类型${cashierType}不支持"
        }
        return filterResult
    }

    // 如果待支付订单多笔，则不展示aps0渠道
    if (orders.orEmpty().size >= 2) {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 13
            this.zmFilterMsg = "多笔订单不支持"
        }
        return filterResult
    }
    
    // APP初始化业务网关
    if (InitDataHolder.getAppConfig()?.netClientInfo == null) {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 14
            this.zmFilterMsg = "APP没有初始化业务网关"
        }
        return filterResult
    }
    
    // 服务端未下发 APSO 组件
    if (this.orEmpty().none { it.channelCode == PayTypeEnum.ZHIMA_APSO.channelCode }) {
        filterResult.apply {
            this.zmChannelFiltered = true
            this.zmFilterCode = 15
            this.zmFilterMsg = "服务端没有下发"
        }
        return filterResult
    }
    // 最终判断：aps组件可以展示
    filterResult.zmChannelFiltered = false
    return filterResult
}
