/*
 * Renders a date wheel picker inside a horizontal, centered LinearLayout from a DatePickerModel
 * whose option values are resolved through the Template, each falling back to a default when
 * absent. render clears the container, turns the start, end and selected timestamps into
 * Calendars, and measures the font's line height so the configured item height becomes a
 * line-spacing multiplier. It then builds a TimePickerView with TimePickerBuilder, attached to the
 * container through setDecorView, and keeps it in timePickerView. getCurrentSelectDate reads the
 * selection back from that picker, so it returns null until render has built one.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.DatePickerModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.pickerview.builder.TimePickerBuilder
import com.cytavel.magiccube.widget.pickerview.view.TimePickerView
import com.cytavel.magiccube.widget.wheelview.view.WheelView
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

class DatePickerWidget(context: Context) : BaseWidget<LinearLayout>(context) {

    /**
     * Replaced on every render that reaches the builder, so it always refers to the most recently
     * built picker.
     */
    private var timePickerView: TimePickerView? = null
    private val paint: Paint by lazy { Paint() }
    private val fontMetrics: Paint.FontMetrics by lazy { Paint.FontMetrics() }

    override fun initView(): LinearLayout {
        return LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            orientation = LinearLayout.HORIZONTAL
        }
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        val datePickerModel = baseViewModel as? DatePickerModel ?: return
        // Clears any picker from an earlier render so the newly built one starts from an empty
        // decor view.
        view.removeAllViews()

        val selectDate =
            template.getValue(datePickerModel.options?.selectDate).longValue()
                ?: System.currentTimeMillis()
        val itemHeight =
            template.getValue(datePickerModel.options?.pickerItemHeight).stringValue()
                ?: "104rpx"
        val fontSize = template.getValue(datePickerModel.options?.fontSize).stringValue()
            ?: "40rpx"
        val visibleCount = template.getValue(datePickerModel.options?.itemVisibleCount).intValue() ?: 5
        val startDate = template.getValue(datePickerModel.options?.startDate).longValue()
        val endDate = template.getValue(datePickerModel.options?.endDate).longValue()

        val textCenterColor = template.getValue(datePickerModel.options?.textCenterColor).stringValue() ?: "#242729"
        val textOuterColor = template.getValue(datePickerModel.options?.textOuterColor).stringValue() ?: "#BFBFBF"

        val startYearMonthDay: Calendar = Calendar.getInstance()
        if (startDate == null) {
            // Months are zero-based, so this means 1 January 2010; only year, month and day are
            // set, so the time of day keeps the current clock time.
            startYearMonthDay.set(2010, 0, 1)
        } else {
            startYearMonthDay.timeInMillis = startDate
        }

        val endYearMonthDay: Calendar = Calendar.getInstance()
        // With no configured end date, the range ends at the moment of rendering.
        endYearMonthDay.timeInMillis = endDate ?: System.currentTimeMillis()

        val selectedDate: Calendar = Calendar.getInstance()
        selectedDate.timeInMillis = selectDate
        paint.textSize = DSLParser.parseValue(fontSize).floatValue()
        paint.typeface = Typeface.MONOSPACE
        paint.measureText("星期", 0, 2)
        paint.getFontMetrics(fontMetrics)
        // Line height in pixels, rounded up, plus 2; for example, bottom - top = 46.3 gives 47 + 2
        // = 49.
        val text = ceil((fontMetrics.bottom - fontMetrics.top).toDouble()).toInt() + 2
        // Multiplier that spreads each row to the requested item height; a parsed height of 104
        // with a line height of 49 gives about 2.12.
        val arg1 = DSLParser.parseValue(itemHeight).floatValue() / text
        // Horizontal nudge for the columns: setTextXOffset below gives the first column +tran and
        // the second -tran, and the other four get 0.
        val tran = DSLParser.parseValue("25rpx").intValue()
        timePickerView = TimePickerBuilder(context).setDecorView(view).setContentTextSize(paint.textSize.toInt())
            .setGravity(Gravity.CENTER)
            .setItemVisibleCount(visibleCount).setRangDate(startYearMonthDay, endYearMonthDay)
            .setDate(selectedDate).setDividerColor(Color.TRANSPARENT).setType(booleanArrayOf(true, true, false, false, false, false))
            .setDividerType(WheelView.DividerType.FILL).setLineSpacingMultiplier(arg1).setTextColorCenter(
                ColorParser.parseColor(textCenterColor))
            .setTextColorOut(ColorParser.parseColor(textOuterColor)).setTextXOffset(tran, 0, -tran, 0, 0, 0)
            .isAlphaGradient(true).build()
    }

    /**
     * Null until render has built a picker, or if render returned early because the model was not
     * a DatePickerModel.
     */
    internal fun getCurrentSelectDate(): Date? = timePickerView?.selectedTime
}
