/*
 * Sends page enter and leave events for the bank-card list page through HiUBT. fromPage is always
 * added, with null sent as an empty string, while bankName is added only when it is non-empty.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent

object WithdrawBankTypeUbtTrack {
    //页面
    fun pageEvent(pageIn: Boolean, fromPage: String?, bankName: String?) {
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        baseEvent.putBusinessInfo("fromPage", fromPage ?: "")
        if (!bankName.isNullOrEmpty()) {
            baseEvent.putBusinessInfo("bankName", bankName)
        }
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    /**
     * Declared after pageEvent, but as a const in the object it is available to that method.
     */
    const val PAGE_ID = "platform_bankcard_list_page"

}
