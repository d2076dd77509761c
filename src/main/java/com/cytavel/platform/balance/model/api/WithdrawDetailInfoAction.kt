/*
 * Parameters of the account.withdraw.detail request, named and typed like WithdrawRecord's guid,
 * applyNo and createDate.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.withdraw.detail")
class WithdrawDetailInfoAction : BaseBalanceAction() {
    var guid: String? = null
    var applyNo: String? = null
    var createDate: String? = null
}
