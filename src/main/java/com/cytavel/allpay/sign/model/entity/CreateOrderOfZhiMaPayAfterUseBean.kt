package com.cytavel.allpay.sign.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** 芝麻先享后付创单: the order voucher to create the pay-after-use order for. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CreateOrderOfZhiMaPayAfterUseBean : Serializable {
    var orderVoucherNo: String? = null
    var orderAmount: String? = null
}
