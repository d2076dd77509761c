package com.cytavel.allpay.sign.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 创单结果: SUCCESS, FAIL, CLOSE, or pending. */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderVoucherResultData {
    var orderStatus: String? = null
}
