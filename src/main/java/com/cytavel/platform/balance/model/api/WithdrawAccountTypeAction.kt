/*
 * Request action bound by @ActionValue to account.bind.card.types, with a bizLineCode that stays
 * null unless assigned.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.bind.card.types")
class WithdrawAccountTypeAction : BaseBalanceAction() {
    var bizLineCode: String?= null
}
