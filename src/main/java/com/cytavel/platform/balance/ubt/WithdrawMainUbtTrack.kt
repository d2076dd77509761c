/*
 * Sends enter and leave events for the withdrawal main page. pageEvent picks PageViewEvent or
 * PageViewOutEvent by pageIn, adds fromPage, sending null as an empty string, and passes the event
 * to HiUBT.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent

/**
 * 提现主页UBT埋点工具类。
 *
 * 页面ID: platform_balance_withdraw
 *
 */
object WithdrawMainUbtTrack {

    const val PAGE_ID = "platform_balance_withdraw"
    /**
     * 页面进入/退出曝光
     */
    fun pageEvent(pageIn: Boolean, fromPage: String?) {
        val event: BaseUbtEvent = if (pageIn) {
            PageViewEvent("platform", PAGE_ID)
        } else {
            PageViewOutEvent("platform", PAGE_ID)
        }
        event.putBusinessInfo("fromPage", fromPage ?: "")
        HiUBT.getInstance().trackEvent(event)
    }

}
