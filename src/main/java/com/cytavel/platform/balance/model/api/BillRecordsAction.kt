/*
 * Parameters of the account.bill.records request. payChannel and payType are single strings, and
 * lastFundTradeNo and lastFinishTime are typed like BillRecord's fields.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.bill.records")
class BillRecordsAction : BaseBalanceAction() {
    var pageIndex: Int? = null
    var pageSize: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var payChannel: String? = null
    var payType: String? = null
    var lastFundTradeNo: String? = null
    var lastFinishTime: String? = null
}
