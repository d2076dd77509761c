/*
 * Parameters of the account.sub.withdraw.page request: a business line code with money and
 * identity types, all nullable.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.sub.withdraw.page")
class BusinessWithdrawDetailNewAction : BaseBalanceAction() {
    var bizLineCode: String? = null
    var moneyType: Int? = null
    var identityType: Int? = null
}
