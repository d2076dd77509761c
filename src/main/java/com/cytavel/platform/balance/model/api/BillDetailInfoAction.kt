/*
 * Parameters of the account.bill.detail request, named and typed like BillRecord's fundTradeNo and
 * finishTime.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.bill.detail")
class BillDetailInfoAction : BaseBalanceAction() {
    var fundTradeNo: String? = null
    var finishTime: String? = null
}
