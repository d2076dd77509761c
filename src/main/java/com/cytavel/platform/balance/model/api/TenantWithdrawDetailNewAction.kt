/*
 * The account.tenant.withdraw.page request, which adds no parameters of its own.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.tenant.withdraw.page")
class TenantWithdrawDetailNewAction : BaseBalanceAction()
