/*
 * Clickable bar that shows the current bill filter and opens the filter dialog. setData stores the
 * DSL string and the two option lists, which are read only when the bar is clicked. A click passes
 * those lists and the current channel and payType to BillFilterHelper.showFilterDialog. Its
 * callback stores the new picks, redraws the title and forwards them to selectBlock. setData
 * leaves the current selection and the title as they are.
 */
package com.cytavel.platform.balance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.helper.BillFilterHelper
import com.cytavel.platform.balance.model.response.BillQueryCondition

/**
 * Desc: 交易记录筛选view
 *
 */
class BillFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val titleTv by lazy {
        findViewById<TextView>(R.id.titleTv)
    }
    private var filterBillDSL: String? = null
    private var payChannels: List<BillQueryCondition>? = null
    private var payTypes: List<BillQueryCondition>? = null

    // 交易类型
    internal var channel: BillQueryCondition? = null

    // 付款方式
    internal var payType: BillQueryCondition? = null

    // 选择筛选回调
    var selectBlock: ((channel: BillQueryCondition?, payType: BillQueryCondition?) -> Unit)? = null

    init {
        View.inflate(context, R.layout.pb_view_bill_filter, this)
        // Runs before any selection exists, so the bar starts with the default filter text.
        updateTitle()
        setOnClickListener {
            // The fields are read at click time, so a setData call made after construction still
            // reaches the next dialog.
            BillFilterHelper.showFilterDialog(
                context, filterBillDSL, payChannels, payTypes, channel, payType
            ) { selectedChannel: BillQueryCondition?, selectedPayType: BillQueryCondition? ->
                channel = selectedChannel
                payType = selectedPayType
                updateTitle()
                // selectBlock is called after the title is redrawn; if it is null the selection is
                // still stored and shown.
                selectBlock?.invoke(selectedChannel, selectedPayType)
            }
        }
    }

    fun setData(
        filterBillDSL: String?,
        payChannels: List<BillQueryCondition>?,
        payTypes: List<BillQueryCondition>?
    ) {
        this.filterBillDSL = filterBillDSL
        this.payChannels = payChannels
        this.payTypes = payTypes
    }

    /**
     * Examples: both null gives the default string; channel "A" with payType "B" gives "A/B"; only
     * channel "A" gives "A". A selected condition with a null name adds an empty string, so both
     * set with null names gives "/".
     */
    private fun updateTitle() {
        if (channel == null && payType == null) {
            titleTv.text = context.getString(R.string.pb_bill_filter_default_txt)
            return
        }
        if (channel != null && payType != null) {
            titleTv.text = "${channel?.name ?: ""}/${payType?.name ?: ""}"
        } else if (channel != null) {
            titleTv.text = "${channel?.name ?: ""}"
        } else if (payType != null) {
            titleTv.text = "${payType?.name ?: ""}"
        }
    }
}
