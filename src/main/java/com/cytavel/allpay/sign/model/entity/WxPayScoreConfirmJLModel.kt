package com.cytavel.allpay.sign.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** 微信支付分确认: the mini program that confirms the order and the order voucher. */
@JsonIgnoreProperties(ignoreUnknown = true)
class WxPayScoreConfirmJLModel : Serializable {
    var userName: String? = null
    var path: String? = null
    var channelCode: String? = null
    var orderVoucherNo: String? = null
    var orderAmount: String? = null

    /** The mini program and the order voucher are all given. */
    fun isAvailable() = !userName.isNullOrEmpty() && !path.isNullOrEmpty() && !orderVoucherNo.isNullOrEmpty()
}
