/*
 * Sends page enter and leave events for the tenant withdrawal page through HiUBT, always adding
 * fromPage, with null sent as an empty string.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent

object TenantWithdrawMainUbtTrack {

    const val PAGE_ID = "TENANT_ALPHAPAY_WITHDRAW"

    //提现页面
    fun pageEvent(pageIn: Boolean, fromPage: String?) {
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        baseEvent.putBusinessInfo("fromPage", fromPage ?: "")
        HiUBT.getInstance().trackEvent(baseEvent)
    }
}
