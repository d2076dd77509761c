/*
 * Builds analytics events for the tenant balance home page and sends them through HiUBT: page
 * enter and leave, the detail-button click, and the detail popup's clicks and exposure. The popup
 * events match those in BalanceMainUbtTrack, with the same keys, but carry only user_balance and
 * no pending-settlement balance. Each method builds one event under its own PAGE_ID and tracks it
 * right away.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent

object TenantBalanceMainUbtTrack {

    const val PAGE_ID = "TENANT_ALPHAPAY_BALANCE"

    fun pageEvent(pageIn: Boolean, fromPage: String?) {
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        // fromPage is left out completely when null or empty, rather than sent as an empty string.
        if (!fromPage.isNullOrEmpty()) {
            baseEvent.putBusinessInfo("fromPage", fromPage)
        }
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    fun detailBtnOrClick(user_balance: String?){
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "balanceMingxiBtn"
        ).apply {
            putBusinessInfo("user_balance", user_balance ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }

    }

    /**
     * The popup click and the popup exposure below share the key platformBalanceMingxiPop; the
     * click also carries clickText.
     */
    fun detailItemBtnClick(clickText: String?, user_balance: String?) {
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "platformBalanceMingxiPop"
        ).apply {
            putBusinessInfo("clickText", clickText ?: "")
            putBusinessInfo("user_balance", user_balance ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }
    }

    fun detailPopExpose(user_balance: String?) {
        ExposeEvent(
            "platform",
            PAGE_ID,
            "platformBalanceMingxiPop",
            "platformBalanceMingxiPop",
            1
        ).apply {
            putBusinessInfo("user_balance", user_balance ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }
    }
}
