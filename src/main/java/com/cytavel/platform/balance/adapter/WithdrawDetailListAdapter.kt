/*
 * Binds a mixed list of withdrawal-record rows and month-header rows, picking each row's layout
 * from its itemType. convert sends type 1 to setItemData and type 2 to setHeadData; any other type
 * gets no data. Header rows show the month text and share one click listener. Record rows fill in
 * text, colour the status and hide the divider on the first record of a section. Every bind of
 * either row type also calls a WithdrawListInfoUbtTrack method with fromPage and tabName.
 */
package com.cytavel.platform.balance.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.model.WithdrawStatus
import com.cytavel.platform.balance.model.item.WithdrawDetailListItem
import com.cytavel.platform.balance.ubt.WithdrawListInfoUbtTrack
import com.cytavel.platform.balance.util.formatTime
import com.cytavel.platform.balance.view.MonthHeadView

class WithdrawDetailListAdapter(
    data: MutableList<WithdrawDetailListItem>?,
    private var fromPage: String?,
    private var tabName: String?
) :
        BaseMultiItemQuickAdapter<WithdrawDetailListItem, BaseViewHolder>(data) {

    /**
     * Read each time a header is bound, so setting it later only reaches headers bound after that
     * point.
     */
    var monthClickListener: MonthHeadView.MonthClickListener? = null

    /**
     * Used only as an argument to the month-header tracking call; null is passed through as is.
     */
    var startDate: String? = null

    init {
        // 1: 提现记录, 2: 月份头
        addItemType(1, R.layout.pb_item_withdraw_detail_list)
        // These type numbers must match WithdrawDetailListItem.itemType values; each layout must
        // contain the view ids that the matching set method looks up.
        addItemType(2, R.layout.pb_head_item_month)
    }

    override fun convert(helper: BaseViewHolder, item: WithdrawDetailListItem) {
        // An item whose type is neither 1 nor 2 is left unbound and keeps whatever a recycled view
        // last showed.
        when(item.itemType) {
            1 -> {
                setItemData(helper, item)
            }
            2 -> {
                setHeadData(helper, item)
            }
        }
    }

    private fun setHeadData(helper: BaseViewHolder, item: WithdrawDetailListItem) {
        val headView = helper.getView<MonthHeadView>(R.id.month_head_view)
        headView.setMonthText(item.monthTime)
        headView.monthClickListener = monthClickListener

        // Runs on every bind, including rebinding after scrolling, so one header can be reported
        // many times.
        WithdrawListInfoUbtTrack.monthExposeOrClick(true, fromPage, tabName, item.monthTime, startDate)
    }

    private fun setItemData(helper: BaseViewHolder, item: WithdrawDetailListItem) {
        val data = item.withdrawRecord
        // 这里data不应该为null 如果实在为null则整个item不显示
        if (data == null) {
            // Visibility is set in both branches because views are recycled; without the VISIBLE
            // branch, a row hidden for a null record would stay hidden when reused for a valid
            // one.
            helper.itemView.visibility = View.GONE
            return
        } else {
            helper.itemView.visibility = View.VISIBLE
        }

        val descTv = helper.getView<TextView>(R.id.desc_tv)
        val timeTv = helper.getView<TextView>(R.id.time_tv)
        val amountTv = helper.getView<TextView>(R.id.amount_tv)
        val statusTv = helper.getView<TextView>(R.id.status_tv)
        val line = helper.getView<View>(R.id.line_view)

        // 描述
        descTv.text = data.des ?: ""
        // 时间
        timeTv.text = formatTime(data.createDate)
        // 金额
        amountTv.text = data.amount ?: ""
        // 状态
        statusTv.text = data.withdrawStatusName ?: ""
        // The first matching status group wins; a status in none of the three groups falls back to
        // the same colour resource as success.
        val statusColor = when(data.withdrawStatus) {
            in WithdrawStatus.STATUS_SUCCESS -> {
                ContextCompat.getColor(helper.itemView.context, R.color.pb_color_879099)
            }
            in WithdrawStatus.STATUS_ING -> {
                ContextCompat.getColor(helper.itemView.context, R.color.pb_color_0088ff)
            }
            in WithdrawStatus.STATUS_FAILED -> {
                ContextCompat.getColor(helper.itemView.context, R.color.pb_color_f41717)
            }
            else -> {
                ContextCompat.getColor(helper.itemView.context, R.color.pb_color_879099)
            }
        }
        statusTv.setTextColor(statusColor)
        // The divider is hidden on the first record of a section and shown on all others, and it
        // is set both ways because of view recycling.
        if (item.isFirstInSection) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }

        // Like the header call, this runs on every bind of a record row.
        WithdrawListInfoUbtTrack.recordExposeOrClick(true, fromPage, tabName, data)
    }
}
