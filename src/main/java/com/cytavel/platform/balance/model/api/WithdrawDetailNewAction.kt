/*
 * The account.withdraw.page request, which adds no parameters of its own.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.withdraw.page")
class WithdrawDetailNewAction : BaseBalanceAction()
