package com.cytavel.platform.balance.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.util.getDoubleMonth
import com.cytavel.platform.balance.util.getYear

/**
 * The month head of a record list: the month (epoch milliseconds), with the month's income and
 * expense below it. Used as a list row and, bound to the list, as the pinned head that follows the
 * first visible row.
 */
class MonthHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface MonthClickListener {
        fun onClick(monthTime: String?, income: String?, expend: String?)
    }

    interface PinnedAdapter {
        fun updateData(firstVisiblePosition: Int)
    }

    var monthClickListener: MonthClickListener? = null

    private val monthTv = TextView(context)
    private val amountTv = TextView(context)
    private var monthTime: String? = null
    private var income: String? = null
    private var expend: String? = null
    private var incomeText = ""
    private var expendText = ""

    init {
        orientation = VERTICAL
        val padding = DeviceUtils.dp2px(context, 12f)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(context, R.color.pb_color_f5f7fa))
        monthTv.textSize = 16f
        monthTv.setTextColor(ContextCompat.getColor(context, R.color.pb_color_333333))
        amountTv.textSize = 12f
        amountTv.setTextColor(ContextCompat.getColor(context, R.color.pb_color_879099))
        monthTv.gravity = Gravity.START
        addView(monthTv)
        addView(amountTv)
        setOnClickListener { monthClickListener?.onClick(monthTime, income, expend) }
    }

    @JvmName("updateMonthClickListener")
    fun setMonthClickListener(listener: MonthClickListener?) {
        monthClickListener = listener
    }

    fun setMonthText(monthTime: String?) {
        this.monthTime = monthTime
        // monthTime is epoch milliseconds, shown as its year and month
        monthTv.text = if (monthTime.isNullOrEmpty()) "" else "${monthTime.getYear()}年${monthTime.getDoubleMonth()}月"
    }

    /** A null amount leaves the income out. */
    fun setIncomeText(prefix: String, amount: String?) {
        income = amount
        incomeText = if (amount == null) "" else prefix + amount
        updateAmount()
    }

    /** A null amount leaves the expense out. */
    fun setExpendText(prefix: String, amount: String?) {
        expend = amount
        expendText = if (amount == null) "" else prefix + amount
        updateAmount()
    }

    private fun updateAmount() {
        amountTv.text = listOf(incomeText, expendText).filter { it.isNotEmpty() }.joinToString("  ")
    }

    /** Keeps this pinned head on the month of the list's first visible row. */
    fun bindRV(recyclerView: RecyclerView, adapter: PinnedAdapter) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val position = manager.findFirstVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    adapter.updateData(position)
                }
            }
        })
    }
}
