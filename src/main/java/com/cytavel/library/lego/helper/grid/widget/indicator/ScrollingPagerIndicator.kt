/*
 * Draws a row of round dots, one per page of an attached ViewPager, with the current page's dot in
 * the selected colour. attachToPager hooks a page listener into the pager and takes its current
 * item. Each page selection then stores the new index and redraws. The dot count comes from the
 * pager's adapter on every measure and draw, so the view has no dots and no width until a pager
 * with an adapter is attached.
 */
package com.cytavel.library.lego.helper.grid.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Page dots under a grid card's pager: one dot per page, the current page's dot in the selected
 * colour, following the pager as it turns.
 */
class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val dotSize = 5 * density
    private val spacing = 5 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dotColor = Color.parseColor("#D8D8D8")
    private var selectedDotColor = Color.parseColor("#008BFF")
    private var pager: ViewPager? = null
    private var current = 0

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            current = position
            invalidate()
        }
    }

    fun attachToPager(pager: ViewPager) {
        // Unhooking the old pager first keeps its page turns from moving these dots.
        this.pager?.removeOnPageChangeListener(pageListener)
        this.pager = pager
        current = pager.currentItem
        pager.addOnPageChangeListener(pageListener)
        // The dot count can differ from the last pager's, so the width is measured again.
        requestLayout()
        invalidate()
    }

    fun setDotColor(color: Int) {
        dotColor = color
        invalidate()
    }

    fun setSelectedDotColor(color: Int) {
        selectedDotColor = color
        invalidate()
    }

    private fun dotCount() = pager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = dotCount()
        // With 3 dots, each 5 dp wide and 5 dp apart, this gives 3*5 + 2*5 = 25 dp before padding.
        val width = if (count == 0) 0f else count * dotSize + (count - 1) * spacing
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((dotSize + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = dotSize / 2
        val cy = paddingTop + radius
        for (i in 0 until dotCount()) {
            paint.color = if (i == current) selectedDotColor else dotColor
            // Dot i's centre is i steps of one dot plus one gap from the first centre.
            canvas.drawCircle(paddingLeft + radius + i * (dotSize + spacing), cy, radius, paint)
        }
    }
}
