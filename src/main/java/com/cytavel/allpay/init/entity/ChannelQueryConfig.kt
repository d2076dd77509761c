package com.cytavel.allpay.init.entity

/**
 * 一个渠道的结果查询配置 (PayWithSignHandler.allPayConfig), one per kind of call.
 */
class ChannelQueryConfig {
    var normalPay: QueryConfig? = null

    var composePay: QueryConfig? = null

    var agreementSign: QueryConfig? = null

    var wxPayScoreConfirmJL: QueryConfig? = null
}
