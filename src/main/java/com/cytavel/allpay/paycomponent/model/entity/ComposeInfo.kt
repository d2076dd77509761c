package com.cytavel.allpay.paycomponent.model.entity

import java.io.Serializable

/** 组合支付: one channel's part of a compose payment. */
class ComposeInfo : Serializable {
    var channelCode: String? = null
    var amount: String? = null
}
