/*
 * Binds a bill list whose rows are either a bill record (itemType 1) or a month head with income
 * and expend totals (itemType 2). The base adapter picks the layout and convert picks the binder.
 * Month heads share the adapter's monthClickListener. Record rows show the label, discount and
 * charge-source views only when those fields are non-empty, and hide the divider on a section's
 * first row.
 */
package com.cytavel.platform.balance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.model.item.BillDetailListItem
import com.cytavel.allpay.utils.SpannableString.SpannableStringUtil
import com.cytavel.platform.balance.util.formatTime
import com.cytavel.platform.balance.view.MonthHeadView

/**
 * 账单列表adapter
 */
class BillDetailListAdapter(data: MutableList<BillDetailListItem>?,
                            private val fromPage: String?) : BaseMultiItemQuickAdapter<BillDetailListItem, BaseViewHolder>(data) {

    /**月头点击事件*/
    var monthClickListener: MonthHeadView.MonthClickListener? = null

    var startDate: String? = null

    init {
        // The month head uses the same layout as the balance-detail list, and the type numbers
        // must match the items' itemType values.
        addItemType(1, R.layout.pb_item_bill_detail_list)
        addItemType(2, R.layout.pb_head_item_month)
    }

    override fun convert(helper: BaseViewHolder, item: BillDetailListItem) {
        when (item.itemType) {
            1 -> setItemData(helper, item)
            2 -> setHeadData(helper, item)
        }
    }

    /**
     * 月头
     */
    private fun setHeadData(helper: BaseViewHolder, item: BillDetailListItem) {
        val context = helper.itemView.context
        val headData = helper.getView<MonthHeadView>(R.id.month_head_view)
        headData.setMonthText(item.headData?.monthTime)

        val incomePrefix = context?.getString(R.string.pb_common_prefix_income) ?: ""
        val incomeAmount = item.headData?.totalInAmount
        // Empty totals are sent as null, like missing ones, so the head sees one no-amount case;
        // e.g. totalOutAmount "" gives setExpendText(prefix, null).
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

        // Setting the listener on each bind keeps recycled heads on the adapter's current
        // listener, even when it is null.
        headData.setMonthClickListener(monthClickListener)
    }

    /**
     * 列表数据
     */
    private fun setItemData(helper: BaseViewHolder, item: BillDetailListItem) {
        // A record row without a billRecord is hidden and skipped; the VISIBLE reset below undoes
        // this for holders recycled from such a row.
        val data = item.billRecord ?: run {
            helper.itemView.visibility = View.GONE
            return
        }

        helper.itemView.visibility = View.VISIBLE

        val context = helper.itemView.context
        val iconIv = helper.getView<ImageView>(R.id.icon_iv)
        val descTv = helper.getView<TextView>(R.id.desc_tv)
        val labelTv = helper.getView<TextView>(R.id.label_tv)
        val timeTv = helper.getView<TextView>(R.id.time_tv)
        val amountTv = helper.getView<TextView>(R.id.amount_tv)
        val discountsTv = helper.getView<TextView>(R.id.discounts_tv)
        val chargeSourceTv = helper.getView<TextView>(R.id.charge_source_tv)
        val lineView = helper.getView<View>(R.id.line_view)

        val iconUrl = data.iconUrl
        if (iconUrl.isNullOrEmpty()) {
            // INVISIBLE keeps the icon's space; with no iconListener configured, nothing is loaded
            // into the visible icon.
            iconIv.visibility = View.INVISIBLE
        } else {
            iconIv.visibility = View.VISIBLE
            HBBalanceConfig.iconListener?.loadUrl(helper.itemView.context, iconUrl, iconIv)
        }

        descTv.text = data.desc ?: ""

        val label = data.label
        // Optional fields use GONE so their space collapses. Each branch sets visibility both ways
        // because holders are recycled.
        if (label.isNullOrEmpty()) {
            labelTv.visibility = View.GONE
        } else {
            labelTv.visibility = View.VISIBLE
            labelTv.text = label
        }

        val day = data.finishTime.formatTime()
        timeTv.text = day

        amountTv.text = data.orderVoucherAmount ?: ""


        val discountsAmount = data.discountsAmount
        if (discountsAmount.isNullOrEmpty()) {
            discountsTv.visibility = View.GONE
        } else {
            discountsTv.visibility = View.VISIBLE
            // The text starts with the pb_bill_discounts string, then discountsAmount is appended
            // and setBold is called before create() builds the text for the view.
            val builder = SpannableStringUtil.getBuilder(context.getString(R.string.pb_bill_discounts))
            builder.append(discountsAmount)
            builder.setBold()
            discountsTv.text =builder.create()
        }

        val chargeSourceName = data.chargeSourceName
        if (chargeSourceName.isNullOrEmpty()) {
            chargeSourceTv.visibility = View.GONE
        } else {
            chargeSourceTv.visibility = View.VISIBLE
            chargeSourceTv.text = chargeSourceName
        }

        // The first row in a section shows no divider line.
        if (item.isFirstInSection) {
            lineView.visibility = View.GONE
        } else {
            lineView.visibility = View.VISIBLE
        }
    }
}
