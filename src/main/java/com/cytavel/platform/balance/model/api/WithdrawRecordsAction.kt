/*
 * Parameters of the account.withdraw.records request. applyStatus takes a list of codes, the same
 * List shape as the WithdrawStatus groups such as STATUS_ING.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.withdraw.records")
class WithdrawRecordsAction : BaseBalanceAction() {
    var pageIndex: Int? = null
    var pageSize: Int? = null
    var applyStatus: List<Int>? = null
    var startDate: String? = null
    var endDate: String? = null
    var bizLineCode: String? = null
    var applyType: Int? = null
    var lastGuid: String? = null
    var lastCreateDate: String? = null
}
