package com.cytavel.magiccube.widget.pickerview.builder

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import com.cytavel.magiccube.widget.pickerview.view.TimePickerView
import com.cytavel.magiccube.widget.wheelview.view.WheelView
import java.util.Calendar

/**
 * The settings of a TimePickerView. Wheels are shown for the fields setType marks, in the order
 * year, month, day, hours, minutes, seconds; sizes are in px.
 */
class TimePickerBuilder(internal val context: Context) {

    internal var decorView: ViewGroup? = null
    internal var contentTextSize = 18
    internal var gravity = Gravity.CENTER
    internal var itemVisibleCount = 5
    internal var startDate: Calendar? = null
    internal var endDate: Calendar? = null
    internal var date: Calendar? = null
    internal var dividerColor = Color.LTGRAY
    internal var type = booleanArrayOf(true, true, true, false, false, false)
    internal var dividerType = WheelView.DividerType.FILL
    internal var lineSpacingMultiplier = 1.6f
    internal var textColorCenter = Color.BLACK
    internal var textColorOut = Color.GRAY
    internal var textXOffsets = IntArray(6)
    internal var alphaGradient = false

    /** The view the wheels are added to. */
    fun setDecorView(decorView: ViewGroup) = apply { this.decorView = decorView }

    fun setContentTextSize(size: Int) = apply { contentTextSize = size }

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setItemVisibleCount(count: Int) = apply { itemVisibleCount = count }

    /** The first and last moment that can be picked; null leaves that end open. */
    fun setRangDate(startDate: Calendar?, endDate: Calendar?) = apply {
        this.startDate = startDate
        this.endDate = endDate
    }

    /** The moment selected at first (now when not set). */
    fun setDate(date: Calendar?) = apply { this.date = date }

    fun setDividerColor(color: Int) = apply { dividerColor = color }

    fun setType(type: BooleanArray) = apply { this.type = type }

    fun setDividerType(type: WheelView.DividerType) = apply { dividerType = type }

    fun setLineSpacingMultiplier(multiplier: Float) = apply { lineSpacingMultiplier = multiplier }

    fun setTextColorCenter(color: Int) = apply { textColorCenter = color }

    fun setTextColorOut(color: Int) = apply { textColorOut = color }

    /** How far each wheel's text is moved right (negative: left), in px. */
    fun setTextXOffset(year: Int, month: Int, day: Int, hours: Int, minutes: Int, seconds: Int) =
        apply { textXOffsets = intArrayOf(year, month, day, hours, minutes, seconds) }

    /** Whether rows fade the further they are from the selected one. */
    fun isAlphaGradient(alphaGradient: Boolean) = apply { this.alphaGradient = alphaGradient }

    fun build(): TimePickerView = TimePickerView(this)
}
