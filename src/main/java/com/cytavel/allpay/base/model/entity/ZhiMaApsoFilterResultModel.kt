/*
 * Holds the outcome of one channel filtering check: a flag that hides the channel, plus an
 * optional code and message that explain why.
 */
package com.cytavel.allpay.base.model.entity

class ZhiMaApsoFilterResultModel {
    /**
     * 支付宝芝麻先享网络能力 渠道过滤结果
     * true: 过滤，不显示渠道
     *
     * false: 不过滤，支持渠道展示
     */
    var zmChannelFiltered = false

    /**
     * Null until it is set. The companion constants give the known values, 10 to 15.
     */
    var zmFilterCode: Int? = null

    var zmFilterMsg: String? = null

    companion object {
        //参数缺失、异常
        const val CODE_PARAMS_ERROR = 10
        //已经摇橹过了
        const val CODE_BUSINESS_HIDE = 11
        //收银台不支持芝麻支付
        const val CODE_CASHIER_TYPE_NOT_SUPPORT = 12
        //不支持多订单，不处理过滤
        const val CODE_MULTIPLE_ORDERS = 13
        //先享网络未初始化
        const val CODE_NET_CLIENT_NOT_INIT = 14
        //先享服务端未下发
        const val CODE_SERVER_NOT_DELIVER = 15
    }
}
