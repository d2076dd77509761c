/*
 * The account.withdraw.accounts request, which adds no parameters of its own.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.withdraw.accounts")
class WithdrawAccountsAction : BaseBalanceAction()
