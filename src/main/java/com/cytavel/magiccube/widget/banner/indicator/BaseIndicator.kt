/*
 * Holds the page count and selected page that an indicator draws from, and turns the banner's page
 * callbacks into updates of that config followed by a redraw. Subclasses read indicatorConfig and
 * paint in their own measuring and drawing.
 */
package com.cytavel.magiccube.widget.banner.indicator

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** An indicator view: it keeps the page count and the selected page in its config. */
abstract class BaseIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Indicator {

    val indicatorConfig = IndicatorConfig()

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override val indicatorView: View
        get() = this

    override fun onPageChanged(count: Int, currentPosition: Int) {
        indicatorConfig.indicatorSize = count
        indicatorConfig.currentPosition = currentPosition
        // The count sets how wide the marks are, so the view is measured again before it redraws.
        requestLayout()
        invalidate()
    }

    /**
     * Only which mark is highlighted changes here, so a redraw without new measuring is enough.
     */
    override fun onPageSelected(position: Int) {
        indicatorConfig.currentPosition = position
        invalidate()
    }

    /**
     * Scroll progress and scroll state are ignored, so the marks move only when a page is
     * selected.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
