/*
 * Shows a scrolling list of text options, drawn as rows around the selected one, and lets the user
 * drag it to change the selection. Setting items re-clamps currentItem and measures again. onDraw
 * places rows from currentItem and the live dragOffset. onTouchEvent keeps dragOffset up to date
 * while a finger moves. On release it turns the drag into a whole number of rows, moves the
 * selection by that many and tells onItemSelected.
 */
package com.cytavel.magiccube.widget.wheelview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * A wheel of options with one selected: itemsVisibleCount rows, the selected one in the middle
 * between two dividers. Dragging it up or down by whole rows selects the option that many rows
 * further or back (kept within the options), and tells onItemSelected.
 */
class WheelView(context: Context) : View(context) {

    /** FILL: the dividers run the full width of the wheel. */
    enum class DividerType { FILL }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var items: List<String> = emptyList()
        set(value) {
            field = value
            // Assigning the value to itself runs the clamp again, so the selection stays within
            // the new list.
            currentItem = currentItem
            requestLayout()
        }

    var currentItem = 0
        set(value) {
            // With an empty list the upper bound is maxOf(0, -1) = 0, so the index is 0.
            field = value.coerceIn(0, maxOf(0, items.size - 1))
            invalidate()
        }

    var onItemSelected: ((Int) -> Unit)? = null

    var itemsVisibleCount = 5
    var textColorCenter = Color.BLACK
    var textColorOut = Color.GRAY
    var dividerColor = Color.LTGRAY
    var dividerType = DividerType.FILL
    var lineSpacingMultiplier = 1.6f
    var textXOffset = 0
    var isAlphaGradient = false
    var gravity = Gravity.CENTER

    var textSize: Float
        get() = paint.textSize
        set(value) {
            paint.textSize = value
            requestLayout()
        }

    private var downY = 0f
    private var dragOffset = 0f

    /** A text row (its font's extent rounded up, plus 2) times lineSpacingMultiplier. */
    val itemHeight: Float
        get() {
            val fm = paint.fontMetrics
            // For example, a font extent of 20.3 rounds up to 21, plus 2 is 23, and times 1.6
            // gives a row height of 36.8.
            return (ceil((fm.bottom - fm.top).toDouble()).toFloat() + 2) * lineSpacingMultiplier
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textWidth = items.maxOfOrNull { paint.measureText(it) } ?: 0f
        // The offset is allowed for on both sides, so shifted text fits whichever way it moves.
        val width = ceil(textWidth + 2 * abs(textXOffset) + paddingLeft + paddingRight).toInt()
        val height = ceil(itemHeight * itemsVisibleCount).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val rowHeight = itemHeight
        // With 5 visible rows, half is 2: two rows above and two below the middle one.
        val half = itemsVisibleCount / 2
        paint.color = dividerColor
        canvas.drawLine(0f, centerY - rowHeight / 2, width.toFloat(), centerY - rowHeight / 2, paint)
        canvas.drawLine(0f, centerY + rowHeight / 2, width.toFloat(), centerY + rowHeight / 2, paint)
        val fm = paint.fontMetrics
        // One extra row is drawn on each side, so rows sliding in during a drag show up.
        for (row in -half - 1..half + 1) {
            val text = items.getOrNull(currentItem + row) ?: continue
            val y = centerY + row * rowHeight + dragOffset
            val distance = abs(y - centerY) / rowHeight
            // Rows more than half a row past the visible area are skipped.
            if (distance > half + 0.5f) continue
            // Only the row within half a row of the center gets the center color.
            paint.color = if (distance < 0.5f) textColorCenter else textColorOut
            // Setting color resets alpha, so without the gradient every row is opaque. With half =
            // 2, a row one step away gets 255 * (1 - 1/3) = 170.
            if (isAlphaGradient) paint.alpha = (255 * (1 - distance / (half + 1))).roundToInt().coerceIn(0, 255)
            val textWidth = paint.measureText(text)
            val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT, Gravity.START -> paddingLeft.toFloat()
                Gravity.RIGHT, Gravity.END -> width - paddingRight - textWidth
                else -> (width - textWidth) / 2
            } + textXOffset
            // Shifting the baseline by the ascent/descent midpoint centers the text on y.
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                // This keeps a scrolling parent from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                dragOffset = event.y - downY
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Dragging up brings later options to the middle.
                val rows = (-(event.y - downY) / itemHeight).roundToInt()
                dragOffset = 0f
                val old = currentItem
                currentItem = old + rows
                // The selection is compared after clamping, so a drag past either end of the list
                // reports no change.
                if (currentItem != old) onItemSelected?.invoke(currentItem)
                invalidate()
            }
        }
        // Consuming every event, starting with DOWN, keeps the MOVE and UP events coming to this
        // view.
        return true
    }
}
