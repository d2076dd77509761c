/*
 * Draws one rounded bar per page in a row and sizes the view to fit them, reading the count,
 * selected page, sizes and colors from the base class's indicatorConfig. With one page or none, it
 * measures as a plain View and draws nothing.
 */
package com.cytavel.magiccube.widget.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * One rounded bar per page side by side, the selected page's bar in its own width and color.
 * Nothing is drawn for a single page.
 */
class RectangleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    private val rect = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call sets a measured size first, so the early return keeps it, and
        // measuredHeight below is already set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val config = indicatorConfig
        val count = config.indicatorSize
        if (count <= 1) return
        // The selected bar plus count - 1 normal bars, each with a gap before it; with the
        // defaults and 3 pages, 10 + (10 + 6) * 2 = 42 px.
        val width = config.selectedWidth + (config.normalWidth + config.indicatorSpace) * (count - 1)
        // With MATCH_PARENT the height comes from the size super.onMeasure measured.
        val height = if (config.height == ViewGroup.LayoutParams.MATCH_PARENT) measuredHeight else config.height
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val config = indicatorConfig
        if (config.indicatorSize <= 1) return
        // At draw time, MATCH_PARENT uses the laid-out height, so the bars fill the view.
        val height = if (config.height == ViewGroup.LayoutParams.MATCH_PARENT) getHeight() else config.height
        var left = 0f
        for (i in 0 until config.indicatorSize) {
            val selected = i == config.currentPosition
            val width = if (selected) config.selectedWidth else config.normalWidth
            paint.color = if (selected) config.selectedColor else config.normalColor
            rect.set(left, 0f, left + width, height.toFloat())
            canvas.drawRoundRect(rect, config.radius.toFloat(), config.radius.toFloat(), paint)
            // Each bar starts after the previous one's own width, so a wider selected bar pushes
            // the later bars right.
            left += width + config.indicatorSpace
        }
    }
}
