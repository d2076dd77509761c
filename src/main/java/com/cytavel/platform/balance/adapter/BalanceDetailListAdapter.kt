/*
 * Binds the balance-detail list, where itemType 1 rows show one balance record and itemType 2 rows
 * show a month head with income and expend totals. The base adapter picks the layout registered
 * for each itemType, and convert sends the holder to the matching binder. Month heads use the
 * adapter's shared monthClickListener and startDate. Both row kinds report a tracking event
 * through BalanceDetailListUbtTrack every time they are bound, so a row that scrolls back into
 * view is reported again.
 */
package com.cytavel.platform.balance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.model.item.BalanceDetailListItem
import com.cytavel.platform.balance.ubt.BalanceDetailListUbtTrack
import com.cytavel.platform.balance.util.formatTime
import com.cytavel.platform.balance.view.MonthHeadView

/**
 * 收支明细列表adapter
 */
class BalanceDetailListAdapter(data: MutableList<BalanceDetailListItem>?,
                               private val fromPage: String?,
                               private val tabName: String?) : BaseMultiItemQuickAdapter<BalanceDetailListItem, BaseViewHolder>(data) {

    /**月头点击事件*/
    var monthClickListener: MonthHeadView.MonthClickListener? = null

    /**
     * Passed unchanged into every month-head tracking call; the setter does not rebind rows, so
     * set it before the heads are bound.
     */
    var startDate: String? = null

    init {
        // These type numbers must match the itemType values the items carry; convert binds nothing
        // for any other type.
        addItemType(1, R.layout.pb_item_balance_detail_list)
        addItemType(2, R.layout.pb_head_item_month)
    }

    override fun convert(helper: BaseViewHolder, item: BalanceDetailListItem) {
        when (item.itemType) {
            1 -> setItemData(helper, item)
            2 -> setHeadData(helper, item)
        }
    }

    /**
     * 月头
     */
    private fun setHeadData(helper: BaseViewHolder, item: BalanceDetailListItem) {
        val context = helper.itemView.context
        val headData = helper.getView<MonthHeadView>(R.id.month_head_view)

        val monthTime = item.headData?.monthTime
        headData.setMonthText(monthTime)

        val incomePrefix = context?.getString(R.string.pb_common_prefix_income) ?: ""
        val incomeAmount = item.headData?.totalInAmount
        // An empty total is passed as null, the same as a missing one, so MonthHeadView has one
        // no-amount case; e.g. totalInAmount "" and null both call setIncomeText(prefix, null).
        if (incomeAmount.isNullOrEmpty()) {
            headData.setIncomeText(incomePrefix, null)
        } else {
            headData.setIncomeText(incomePrefix, incomeAmount)
        }

        val expendPrefix = context?.getString(R.string.pb_common_prefix_expend) ?: ""
        val expendAmount = item.headData?.totalOutAmount
        if (expendAmount.isNullOrEmpty()) {
            headData.setExpendText(expendPrefix, null)
        } else {
            headData.setExpendText(expendPrefix, expendAmount)
        }

        headData.setMonthClickListener(monthClickListener)

        // Sends the raw totals, not the null-normalised ones, so an empty total is reported as "".
        BalanceDetailListUbtTrack.monthExposeOrClick(true, fromPage, tabName, monthTime,
                incomeAmount, expendAmount, startDate)
    }

    /**
     * 列表数据
     */
    private fun setItemData(helper: BaseViewHolder, item: BalanceDetailListItem) {
        // A type-1 row without a balanceRecord is hidden and left unbound; the VISIBLE reset below
        // restores holders recycled from such a row.
        val data = item.balanceRecord ?: run {
            helper.itemView.visibility = View.GONE
            return
        }

        helper.itemView.visibility = View.VISIBLE

        val iconIv = helper.getView<ImageView>(R.id.icon_iv)
        val descTv = helper.getView<TextView>(R.id.desc_tv)
        val timeTv = helper.getView<TextView>(R.id.time_tv)
        val amountTv = helper.getView<TextView>(R.id.amount_tv)
        val afterAmountTv = helper.getView<TextView>(R.id.after_amount_tv)
        val lineView = helper.getView<View>(R.id.line_view)

        val iconUrl = data.iconUrl
        if (iconUrl.isNullOrEmpty()) {
            // INVISIBLE keeps the icon's space so the text lines up; with no iconListener
            // configured, the icon is shown but nothing is loaded into it.
            iconIv.visibility = View.INVISIBLE
        } else {
            iconIv.visibility = View.VISIBLE
            HBBalanceConfig.iconListener?.loadUrl(helper.itemView.context, iconUrl, iconIv)
        }

        descTv.text = data.des ?: ""

        val day = data.createDate.formatTime()
        timeTv.text = day

        amountTv.text = data.amount ?: ""

        val afterAmount = data.afterAmount
        if (afterAmount.isNullOrEmpty()) {
            afterAmountTv.text = ""
        } else {
            afterAmountTv.text = "余额 $afterAmount"
        }

        // The first row of a section gets no divider line, and both branches set visibility so a
        // recycled holder does not keep the last row's state.
        if (item.isFirstInSection) {
            lineView.visibility = View.GONE
        } else {
            lineView.visibility = View.VISIBLE
        }

        //上报
        BalanceDetailListUbtTrack.recordExposeOrClick(true, fromPage, tabName, data)
    }
}
