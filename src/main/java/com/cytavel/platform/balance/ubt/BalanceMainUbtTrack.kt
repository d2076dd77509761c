/*
 * Builds analytics events for the balance home page and sends them through HiUBT: page enter and
 * leave, exposures and clicks of the notice-card message list, and clicks and exposure of the
 * balance-detail popup. Unlike the list pages, page and notice events add fromPage only when it is
 * non-empty, rather than sending an empty string. The notice exposure and notice click both go
 * through buildNoticeCommon, so they report the same joined message text and count.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent
import com.cytavel.platform.balance.model.response.GuideMessage

object BalanceMainUbtTrack {

    const val PAGE_ID = "ALPHAPAY_BALANCE"

    fun pageEvent(pageIn: Boolean, fromPage: String?) {
        // pageIn picks a page-view event on entry and a page-view-out event on leave.
        val baseEvent: BaseUbtEvent =
            if (pageIn) PageViewEvent("platform", PAGE_ID)
            else PageViewOutEvent("platform", PAGE_ID)
        if (!fromPage.isNullOrEmpty()) {
            baseEvent.putBusinessInfo("fromPage", fromPage)
        }
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    //首页    消息卡位
    fun noticeCardExpose(fromPage: String?, msgList: List<GuideMessage>) {
        // The exposure is built with one key used twice and a count of 1, with fromPage added
        // inside apply.
        val baseEvent =
            ExposeEvent("platform", PAGE_ID, "ALPHAPAY_BALANCE_MESSAGE", "ALPHAPAY_BALANCE_MESSAGE", 1).apply {
                if (!fromPage.isNullOrEmpty()) {
                    putBusinessInfo("fromPage", fromPage)
                }
            }

        buildNoticeCommon(baseEvent, msgList)
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    /**
     * index is stored as given, so the caller must pass the position that was shown to the user.
     */
    fun noticeCardClick(
        fromPage: String?,
        msgList: List<GuideMessage>,
        clickMsg: GuideMessage,
        index: Int
    ) {
        val baseEvent =
            ClickButtonEvent("platform", PAGE_ID, "ALPHAPAY_BALANCE_MESSAGE").apply {
                if (!fromPage.isNullOrEmpty()) {
                    putBusinessInfo("fromPage", fromPage)
                }
            }

        // Mapping the list does not change its length, so this count equals msgList.size, the same
        // value buildNoticeCommon writes again under msgNum.
        baseEvent.putBusinessInfo("msgNum", msgList.map { noticeMsg -> noticeMsg.message }.size)
        baseEvent.putBusinessInfo(
            "clickMsg",
            //动态循环列表中展示索引
            index
        )
        // clickMsgText holds the clicked message's text, while clickMsg holds only its index.
        baseEvent.putBusinessInfo("clickMsgText", clickMsg.message)
        buildNoticeCommon(baseEvent, msgList)
        HiUBT.getInstance().trackEvent(baseEvent)
    }

    /**
     * Adds the fields shared by notice exposures and clicks to the given event.
     */
    private fun buildNoticeCommon(
        baseEvent: BaseUbtEvent,
        msgList: List<GuideMessage>
    ) {
        // Keeps only the text of each message, in list order.
        val strList = msgList.map { noticeMsg ->
            noticeMsg.message
        }
        // 各条消息以 "&&" 连接
        val msg = strList.foldIndexed("") { index, acc, s ->
            "$acc$s${if (index == strList.size - 1) "" else "&&"}"
        }

        // The fold puts "&&" after every item but the last, so ["a","b","c"] becomes "a&&b&&c",
        // one item gives just "a", and an empty list gives "".
        baseEvent.putBusinessInfo(
            "Msg",
            msg
        )
        baseEvent.putBusinessInfo("msgNum", strList.size)
    }

    /**
     * The detail-button click sends the total and pending-settlement balances, with null sent as
     * an empty string.
     */
    fun detailBtnOrClick(user_balance: String?,waitSettlementBalance: String?){
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "balanceMingxiBtn"
        ).apply {
            putBusinessInfo("waitSettlementBalance", waitSettlementBalance ?: "")
            putBusinessInfo("user_balance", user_balance ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }

    }

    /**
     * The popup click and the popup exposure below share the key platformBalanceMingxiPop; only
     * the click also carries clickText.
     */
    fun detailItemBtnClick(clickText: String?, user_balance: String?, waitSettlementBalance: String?) {
        ClickButtonEvent(
            "platform",
            PAGE_ID,
            "platformBalanceMingxiPop"
        ).apply {
            putBusinessInfo("clickText", clickText ?: "")
            putBusinessInfo("waitSettlementBalance", waitSettlementBalance ?: "")
            putBusinessInfo("user_balance", user_balance ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }
    }

    /**
     * Exposure of the detail popup, sent with the same balance fields as the button click.
     */
    fun detailPopExpose(user_balance: String?, waitSettlementBalance: String?) {
        ExposeEvent(
            "platform",
            PAGE_ID,
            "platformBalanceMingxiPop",
            "platformBalanceMingxiPop",
            1
        ).apply {
            putBusinessInfo("waitSettlementBalance", waitSettlementBalance ?: "")
            putBusinessInfo("user_balance", user_balance ?: "")
        }.also {
            HiUBT.getInstance().trackEvent(it)
        }
    }
}
