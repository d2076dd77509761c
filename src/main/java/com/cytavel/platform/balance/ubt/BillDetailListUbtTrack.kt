/*
 * Builds analytics events for the bill-detail page and sends them through HiUBT: page enter and
 * leave, a click on the help link, and a click on a single bill record. Each method creates one
 * ClickButtonEvent or page event under PAGE_ID, adds business fields with nulls turned into empty
 * strings, and tracks it right away, with no state kept between calls.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent
import com.cytavel.platform.balance.model.response.BillRecord
import com.cytavel.platform.balance.util.formatTime

object BillDetailListUbtTrack {

    const val PAGE_ID = "platform_customer_bill"

    //账单明细页面
    fun pageEvent(pageIn: Boolean, fromPage: String?, startDate: String?) {
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        baseEvent.putBusinessInfo("fromPage", fromPage ?: "")
        // startDate goes to formatTime as it is, without a null check.
        baseEvent.putBusinessInfo("fromDate", formatTime(startDate))
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    //账单帮助连接
    fun helpClick() {
        // The help click carries no business fields, only the page id and the click key.
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "platform_bill_qa"
        ).also {
            HiUBT.getInstance().trackEvent(it)
        }
    }

    //账单单条
    fun recordClick(fromPage: String?, billRecord: BillRecord) {
        ClickButtonEvent("platform", PAGE_ID, "platform_customer_bill_click").apply {
            // The record's fields are renamed for the event: chargeSourceName becomes payChannel,
            // discountsAmount becomes discountAmount and orderVoucherAmount becomes billAmount.
            putBusinessInfo("payChannel", billRecord.chargeSourceName ?: "")
            putBusinessInfo("discountAmount", billRecord.discountsAmount ?: "")
            putBusinessInfo("billAmount", billRecord.orderVoucherAmount ?: "")
            // finishTime is formatted only when it is present; a null time sends an empty string.
            putBusinessInfo("finishTime", (billRecord.finishTime
                ?.let { finishTime -> formatTime(finishTime) }) ?: "")
            putBusinessInfo("desc", billRecord.desc ?: "")
            putBusinessInfo("fundTradeNo", billRecord.fundTradeNo ?: "")
            putBusinessInfo("fromPage", fromPage ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }
    }

}
