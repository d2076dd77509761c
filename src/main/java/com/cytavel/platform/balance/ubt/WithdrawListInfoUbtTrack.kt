/*
 * Builds tracking events for the withdrawal record list page and hands each one to the HiUBT
 * singleton's trackEvent. Each method uses a boolean to choose between two event types: enter or
 * leave, exposure or click. It then attaches string business fields, with a null input sent as an
 * empty string, and sends the event at once. The only shared state is the PAGE_ID constant, and
 * the methods can be called in any order.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent
import com.cytavel.platform.balance.model.response.WithdrawRecord
import com.cytavel.platform.balance.util.formatTime
import com.cytavel.platform.balance.util.getDoubleMonth
import com.cytavel.platform.balance.util.getYear

/**
 * 提现明细列表页 UBT 埋点工具类。
 *
 * 页面ID: platform_withDraw_list
 * 包含页面进出、顶部筛选 tab 点击、月份及列表数据项的曝光/点击埋点。
 */
object WithdrawListInfoUbtTrack {

    /**
     * Every event built in this object carries this page ID, so changing it moves all of the
     * page's events, tab, record and month alike, under a new ID at once.
     */
    const val PAGE_ID = "platform_withDraw_list"

    /**
     * 页面进入/退出曝光
     */
    fun pageEvent(pageIn: Boolean, fromPage: String?, startDate: String?) {
        val event: BaseUbtEvent = if (pageIn) {
            PageViewEvent("platform", PAGE_ID)
        } else {
            PageViewOutEvent("platform", PAGE_ID)
        }
        // A null fromPage becomes an empty string, so the key is always present. startDate is
        // passed on to formatTime even when null, which compiles only because that extension takes
        // a nullable receiver.
        event.putBusinessInfo("fromPage", fromPage ?: "")
        event.putBusinessInfo("fromDate", startDate.formatTime())
        HiUBT.getInstance().trackEvent(event)
    }

    /**
     * 顶部筛选 tab 切换点击
     *
     * 事件ID: platform_withDraw_tabclick
     *
     * @param fromPage 页面来源
     * @param tabName tab 名称
     */
    fun tabSwitch(fromPage: String?, tabName: String?) {
        val event = ClickButtonEvent("platform", PAGE_ID, "platform_withDraw_tabclick")
        event.putBusinessInfo("fromPage", fromPage ?: "")
        event.putBusinessInfo("tabName", tabName ?: "")
        HiUBT.getInstance().trackEvent(event)
    }

    /**
     * Reports one WithdrawRecord as an exposure when expose is true and as a click otherwise. Both
     * cases use the element ID platform_withDraw_data, so the two kinds of event can be matched by
     * the same ID.
     */
    fun recordExposeOrClick(
        expose: Boolean,
        fromPage: String?,
        tabName: String?,
        record: WithdrawRecord
    ) {
        val event: BaseUbtEvent = if (expose) {
            ExposeEvent("platform", PAGE_ID, "platform_withDraw_data", "platform_withDraw_data", 1)
        } else {
            ClickButtonEvent("platform", PAGE_ID, "platform_withDraw_data")
        }
        event.putBusinessInfo("fromPage", fromPage ?: "")
        event.putBusinessInfo("tabName", tabName ?: "")
        // Each record field becomes an empty string when null. withdrawStatus is sent through
        // toString, so a status of 2 goes out as "2".
        event.putBusinessInfo("withDrawStatus", record.withdrawStatus?.toString() ?: "")
        event.putBusinessInfo("withDrawBalance", record.amount ?: "")
        // createDate uses a safe call, so a null date gives an empty string here, while fromDate
        // in the other methods is handed to formatTime even when null.
        event.putBusinessInfo("withDrawTime", record.createDate?.formatTime() ?: "")
        event.putBusinessInfo("withDrawTitle", record.des ?: "")
        event.putBusinessInfo("withDrawFlowId", record.applyNo ?: "")
        HiUBT.getInstance().trackEvent(event)
    }

    /**
     * Reports a month header on the list as an exposure or a click, under the element ID
     * platform_withDraw_list_month.
     */
    fun monthExposeOrClick(
        expose: Boolean,
        fromPage: String?,
        tabName: String?,
        monthTime: String?,
        fromDate: String?
    ) {
        val event: BaseUbtEvent = if (expose) {
            ExposeEvent(
                "platform",
                PAGE_ID,
                "platform_withDraw_list_month",
                "platform_withDraw_list_month",
                1
            )
        } else {
            ClickButtonEvent("platform", PAGE_ID, "platform_withDraw_list_month")
        }
        event.putBusinessInfo("fromPage", fromPage ?: "")
        event.putBusinessInfo("tabName", tabName ?: "")
        // A null or empty monthTime sends an empty year_month. Otherwise the value is getYear's
        // result, a hyphen, then getDoubleMonth's result. isNullOrEmpty smart-casts monthTime to
        // non-null in that branch.
        event.putBusinessInfo(
            "year_month", if (monthTime.isNullOrEmpty()) {
                ""
            } else {
                "${monthTime.getYear()}-${monthTime.getDoubleMonth()}"
            }
        )
        // fromDate is treated the same way as startDate in pageEvent: it goes to formatTime even
        // when null.
        event.putBusinessInfo("fromDate", fromDate.formatTime())
        HiUBT.getInstance().trackEvent(event)
    }

}
