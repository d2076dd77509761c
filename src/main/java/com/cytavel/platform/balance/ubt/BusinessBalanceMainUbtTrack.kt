/*
 * Builds page view, click and exposure events for the business balance page, all under PAGE_ID.
 * pageEvent picks an in or out view event from pageIn. The other three functions add bizLineCode.
 * detailItemBtnClick and detailPopExpose share one element key.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent

/**
 * Business counterpart of TenantBalanceMainUbtTrack: the same events under its own PAGE_ID,
 * carrying the business line code.
 */
object BusinessBalanceMainUbtTrack {

    const val PAGE_ID = "BUSINESS_ALPHAPAY_BALANCE"

    fun pageEvent(pageIn: Boolean, fromPage: String?) {
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        // fromPage is left out when null or empty rather than set to an empty string.
        if (!fromPage.isNullOrEmpty()) {
            baseEvent.putBusinessInfo("fromPage", fromPage)
        }
    }

    fun detailBtnOrClick(bizLineCode: String?){
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "balanceMingxiBtn"
        ).apply {
            // A null bizLineCode is put as an empty string, unlike fromPage in pageEvent, which is
            // left out.
            putBusinessInfo("bizLineCode", bizLineCode ?: "")
        }

    }

    /**
     * Both values fall back to an empty string, so every such event carries both keys.
     */
    fun detailItemBtnClick(clickText: String?, bizLineCode: String?) {
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "platformBalanceMingxiPop"
        ).apply {
            putBusinessInfo("clickText", clickText ?: "")
            putBusinessInfo("bizLineCode", bizLineCode ?: "")
        }
    }

    fun detailPopExpose(bizLineCode: String?) {
        // The key is the same as in the click event from detailItemBtnClick, so exposures and
        // clicks of the pop share it.
        ExposeEvent(
            "platform",
            PAGE_ID,
            "platformBalanceMingxiPop",
            "platformBalanceMingxiPop",
            1
        ).apply {
            putBusinessInfo("bizLineCode", bizLineCode ?: "")
        }
    }
}
