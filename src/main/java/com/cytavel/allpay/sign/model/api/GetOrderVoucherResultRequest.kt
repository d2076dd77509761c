/*
 * One-field request under the orderVoucher query action. orderVoucherNo is nullable, and nothing
 * here checks it.
 */
package com.cytavel.allpay.sign.model.api

import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/** 查询创单结果 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.orderVoucher.query")
class GetOrderVoucherResultRequest : BaseApiModel() {
    var orderVoucherNo: String? = null
}
