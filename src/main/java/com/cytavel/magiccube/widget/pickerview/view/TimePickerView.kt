package com.cytavel.magiccube.widget.pickerview.view

import android.view.ViewGroup
import android.widget.LinearLayout
import com.cytavel.magiccube.widget.pickerview.builder.TimePickerBuilder
import com.cytavel.magiccube.widget.wheelview.view.WheelView
import java.util.Calendar
import java.util.Date

/**
 * Wheels for the fields of a moment (year, month, day, hours, minutes, seconds; the builder's
 * type says which are shown), added to the builder's decor view. Each wheel offers only what
 * keeps the moment within the range, given the fields before it: after a wheel changes, the
 * fields after it are kept within their new options. Fields without a wheel keep the first
 * selected moment's values, as far as the range allows.
 */
class TimePickerView(private val builder: TimePickerBuilder) {

    private val values = IntArray(FIELDS.size)
    private val starts: IntArray? = builder.startDate?.let { fieldsOf(it) }
    private val ends: IntArray? = builder.endDate?.let { fieldsOf(it) }
    private val mins = IntArray(FIELDS.size)
    private val wheels = arrayOfNulls<WheelView>(FIELDS.size)

    init {
        fieldsOf(builder.date ?: Calendar.getInstance()).copyInto(values)
        for (i in FIELDS.indices) {
            if (!builder.type.getOrElse(i) { false }) continue
            wheels[i] = WheelView(builder.context).apply {
                textSize = builder.contentTextSize.toFloat()
                gravity = builder.gravity
                itemsVisibleCount = builder.itemVisibleCount
                dividerColor = builder.dividerColor
                dividerType = builder.dividerType
                lineSpacingMultiplier = builder.lineSpacingMultiplier
                textColorCenter = builder.textColorCenter
                textColorOut = builder.textColorOut
                textXOffset = builder.textXOffsets.getOrElse(i) { 0 }
                isAlphaGradient = builder.alphaGradient
                onItemSelected = { index ->
                    values[i] = mins[i] + index
                    refresh()
                }
                builder.decorView?.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        refresh()
    }

    /** The selected moment (to the second). */
    val selectedTime: Date
        get() = Calendar.getInstance().apply {
            clear()
            set(values[0], values[1], values[2], values[3], values[4], values[5])
        }.time

    private fun refresh() {
        for (i in FIELDS.indices) {
            // A field is bounded by the range's end only while every field before it is at that
            // end.
            val atStart = starts != null && (0 until i).all { values[it] == starts[it] }
            val atEnd = ends != null && (0 until i).all { values[it] == ends[it] }
            val min = if (atStart) starts!![i] else MIN[i]
            val max = if (atEnd) ends!![i] else maxValue(i)
            values[i] = maxOf(min, minOf(values[i], max))
            mins[i] = min
            wheels[i]?.apply {
                items = (min..max).map { label(i, it) }
                currentItem = values[i] - min
            }
        }
    }

    private fun maxValue(field: Int): Int = when (field) {
        0 -> 9999
        2 -> Calendar.getInstance().apply { clear(); set(values[0], values[1], 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        else -> MAX[field]
    }

    private fun label(field: Int, value: Int) = (if (field == 1) value + 1 else value).toString() + LABELS[field]

    private fun fieldsOf(calendar: Calendar) = IntArray(FIELDS.size) { calendar.get(FIELDS[it]) }

    private companion object {
        val FIELDS = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
        val LABELS = arrayOf("年", "月", "日", "时", "分", "秒")
        val MIN = intArrayOf(1, 0, 1, 0, 0, 0)
        val MAX = intArrayOf(9999, 11, 31, 23, 59, 59)
    }
}
