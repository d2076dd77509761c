/*
 * Parameters of the account.balance.detail request, whose fields share names and types with
 * BalanceRecord's.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.balance.detail")
class BalanceDetailInfoAction : BaseBalanceAction() {
    var guid: String? = null
    var applyNo: String? = null
    var createDate: String? = null
    var direction: Int? = null
}
