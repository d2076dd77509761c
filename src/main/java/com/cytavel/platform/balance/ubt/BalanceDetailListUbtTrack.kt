/*
 * Builds analytics events for the account-detail list page and sends them through the HiUBT
 * tracker: page enter and leave, tab clicks, and exposures or clicks on single records and on
 * monthly summaries. Each method creates one event under PAGE_ID, adds business fields with nulls
 * turned into empty strings, and passes it to HiUBT.getInstance().trackEvent. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent
import com.cytavel.platform.balance.model.response.BalanceRecord
import com.cytavel.platform.balance.util.formatTime
import com.cytavel.platform.balance.util.getDoubleMonth
import com.cytavel.platform.balance.util.getYear

object BalanceDetailListUbtTrack {

    /**
     * Every event in this object is tagged with this page id under the "platform" category.
     */
    const val PAGE_ID = "platform_balance_list"

    //账户明细 页面
    fun pageEvent(pageIn: Boolean, fromPage: String?, startDate: String?) {
        // pageIn picks a page-view event on entry and a page-view-out event on leave; both get the
        // same fields.
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        baseEvent.putBusinessInfo("fromPage", fromPage ?: "")
        // startDate goes to formatTime as it is, without a null check, and the result is sent as
        // fromDate.
        baseEvent.putBusinessInfo("fromDate", formatTime(startDate))
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    //账户明细  流水Tab
    fun tabSwitch(fromPage: String?, tabName: String?) {
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "platform_balance_list_tabclick"
        ).apply {
            putBusinessInfo("fromPage", fromPage ?: "")
            putBusinessInfo("tabName", tabName ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }
    }

    // 账户明细  流水item
    fun recordExposeOrClick(expose: Boolean, fromPage: String?, tabName: String?, balanceRecord: BalanceRecord) {
        // expose picks an ExposeEvent, otherwise a ClickButtonEvent with the same key, so
        // exposures and clicks of one record carry the same business fields.
        val baseEvent: BaseUbtEvent =
            if (expose) ExposeEvent(
                "platform",
                PAGE_ID,
                "platform_balance_list_data",
                "platform_balance_list_data",
                1
            )
            else ClickButtonEvent(
                "platform",
                PAGE_ID,
                "platform_balance_list_data"
            )
        baseEvent.putBusinessInfo("fromPage", fromPage ?: "")
        baseEvent.putBusinessInfo("tabName", tabName ?: "")
        // applyNo is sent as balanceFlowId and des as balanceFlowTitle; a null value gives an
        // empty string.
        baseEvent.putBusinessInfo("balanceFlowId", balanceRecord.applyNo ?: "")
        baseEvent.putBusinessInfo("balanceFlowTitle", balanceRecord.des ?: "")
        // createDate is formatted only when it is present; a null date sends an empty string and
        // never reaches formatTime.
        baseEvent.putBusinessInfo(
            "balanceFlowTime",
            balanceRecord.createDate?.let { createT -> formatTime(createT) } ?: ""
        )
        // The record's amount is sent as changeBalance and its afterAmount as user_balance.
        baseEvent.putBusinessInfo("changeBalance", balanceRecord.amount ?: "")
        baseEvent.putBusinessInfo("user_balance", balanceRecord.afterAmount ?: "")
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    // 账户明细   流水中月份汇总
    fun monthExposeOrClick(
        expose: Boolean,
        fromPage: String?,
        tabName: String?,
        monthTime: String?,
        income: String?,
        expend: String?,
        fromDate: String?
    ) {
        // The same expose-or-click choice as for records, but keyed to the monthly summary row.
        val baseEvent: BaseUbtEvent =
            if (expose) ExposeEvent(
                "platform",
                PAGE_ID,
                "platform_balance_list_month",
                "platform_balance_list_month",
                1
            )
            else ClickButtonEvent("platform", PAGE_ID, "platform_balance_list_month")
        baseEvent.putBusinessInfo("fromPage", fromPage ?: "")
        baseEvent.putBusinessInfo("tabName", tabName ?: "")
        // A null or empty monthTime sends an empty year_month; otherwise the results of getYear
        // and getDoubleMonth are joined with a hyphen.
        baseEvent.putBusinessInfo(
            "year_month",
            if (monthTime.isNullOrEmpty()) "" else "${monthTime.getYear()}-${monthTime.getDoubleMonth()}"
        )
        baseEvent.putBusinessInfo("balanceIncome", income ?: "")
        baseEvent.putBusinessInfo("balanceExpend", expend ?: "")
        // Unlike createDate in recordExposeOrClick, fromDate goes to formatTime without a null
        // check.
        baseEvent.putBusinessInfo("fromDate", formatTime(fromDate))
        HiUBT.getInstance().trackEvent(baseEvent)
    }
}
