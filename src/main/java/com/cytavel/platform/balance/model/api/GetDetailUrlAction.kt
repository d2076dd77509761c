/*
 * Parameters of the account.detail.urls request. fromPage, bizLineCode, identityType and moneyType
 * all start null.
 */
package com.cytavel.platform.balance.model.api

import com.cytavel.networking.http.core.ActionValue

@ActionValue("account.detail.urls")
class GetDetailUrlAction : BaseBalanceAction() {
    var fromPage: String? = null
    var bizLineCode: String? = null
    var identityType: Int? = null
    var moneyType: Int? = null
}
