/*
 * Sends page enter and leave events for the wallet recharge page through HiUBT, always adding
 * fromPage, with null sent as an empty string.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent

object RechargeMainUbtTrack {

    /**
     * This page id is private, so other code cannot refer to it.
     */
    private const val PAGE_ID = "platform_wallet_recharge"

    fun pageEvent(pageIn: Boolean, fromPage: String?) {
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        baseEvent.putBusinessInfo("fromPage", fromPage ?: "")
        HiUBT.getInstance().trackEvent(baseEvent)
    }
}
