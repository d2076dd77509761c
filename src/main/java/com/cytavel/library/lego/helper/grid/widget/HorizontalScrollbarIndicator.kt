/*
 * Draws a horizontal scrollbar whose thumb follows a RecyclerView's horizontal scroll position.
 * The constructor inflates a track view and a thumb view into this frame. bindRecycleView
 * registers a scroll listener, and each onScrolled callback recomputes the thumb's left margin
 * from the list's offset, range and visible extent.
 */
package com.cytavel.library.lego.helper.grid.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.R
import com.cytavel.ui.layout.HMUILinearLayout

class HorizontalScrollbarIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs,
    defStyleAttr
) {

    var scrollbarBackground: HMUILinearLayout? = null
    var scrollbarIndicator: HMUILinearLayout? = null

    init{
        LayoutInflater.from(context).inflate(R.layout.lego_grid_card_scroll_bar, this)
        scrollbarBackground = findViewById(R.id.scrollbarBackground)
        scrollbarIndicator = findViewById(R.id.scrollbarIndicator)
    }

    /**
     * A null list is ignored. Each call adds one more listener, so binding the same list twice
     * runs updateMargin twice per scroll.
     */
    fun bindRecycleView(recyclerView: RecyclerView?) {
        recyclerView?.run {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(
                        recyclerView,
                        newState
                    )
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(
                        recyclerView,
                        dx,
                        dy
                    )
                    updateMargin(this@HorizontalScrollbarIndicator.context, recyclerView)
                }
            })
        }
    }

    /**
     * Both strings are parsed inside one try block. An unparsable background color is only logged,
     * and the indicator color is then left unchanged as well.
     */
    fun setConfig(colorBackground: String?, colorIndicator: String?) {
        try {
            scrollbarBackground?.setBackgroundColor(Color.parseColor(colorBackground))
            scrollbarIndicator?.setBackgroundColor(Color.parseColor(colorIndicator))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateMargin(context: Context, recyclerView: RecyclerView) {
        val range = recyclerView.computeHorizontalScrollRange()
        val offset = recyclerView.computeHorizontalScrollOffset()
        val extend = recyclerView.computeHorizontalScrollExtent()
        val delta = range - extend
        // A zero delta means the content fits the viewport, and returning here keeps the float
        // ratio below from becoming NaN or infinite.
        if (delta == 0) return
        // 20dp converted to px, scaled by the scroll progress
        val margin =
            ((resources.displayMetrics.density * 20f).toInt() * (offset * 1f / delta)).toInt()
        // For example, at density 3 the thumb can travel 60 px, so an offset of 150 over a delta
        // of 300 gives a 30 px margin. The cast needs the thumb's params to be
        // LinearLayout.LayoutParams.
        val scrollBarIndicationLayoutParams =
            scrollbarIndicator?.layoutParams as LinearLayout.LayoutParams
        scrollBarIndicationLayoutParams.leftMargin = margin
        scrollbarIndicator?.layoutParams = scrollBarIndicationLayoutParams
    }

}
