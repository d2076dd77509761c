/*
 * Parameters of the account.balance.records request: paging, a date range and filters. lastGuid
 * and lastCreateDate have the types of BalanceRecord's guid and createDate.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.balance.records")
class BalanceRecordsAction : BaseBalanceAction() {
    var pageIndex: Int? = null
    var pageSize: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var direction: Int? = null
    var bizLineCode: String? = null
    var moneyType: Int? = null
    var lastGuid: String? = null
    var lastCreateDate: String? = null
}
