/*
 * Lays out a grid of share targets as rows of fixed-width icon-and-label items, spreading them
 * across the screen width. setData works out how many items fit per row and the spacing between
 * them from the screen width, the item width and the min and max margins from XML. It then builds
 * one horizontal row per group of items, giving each row's first item an outer margin that centres
 * the row. A tap on an item passes its ShareType to the listener set through
 * setOnShareItemViewClickListener.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cytavel.ui.R
import com.cytavel.ui.model.entity.ShareType
import com.cytavel.ui.util.HMUIDisplayHelper

class HMUIShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Upper bound on the gap between items in a row; wider computed gaps are clamped to this.
     */
    private var maxHorizontalViewMargin = 0

    /**
     * Lower bound on the gap between items; setData takes items off a row until the gap reaches at
     * least this.
     */
    private var mixHorizontalViewMargin = 0

    private var verticalViewMargin = 0

    private val screenWidth by lazy { HMUIDisplayHelper.getScreenWidth(context) }

    private val childViewSize by lazy { context.resources.getDimensionPixelSize(R.dimen.hmui_size_64dp) }

    private var listener: OnShareViewItemClickListener? = null

    /**
     * Upper limit on items per row, read from XML in initAttributes; setData may use fewer.
     */
    private var ROW_MAX_VIEW_NUM = 4

    init {
        orientation = VERTICAL
        initAttributes(context, attrs)
        // Runs once after the first layout pass and removes itself first, so the width and height
        // below are set only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                layoutParams.width = LayoutParams.MATCH_PARENT
                layoutParams.height = LayoutParams.WRAP_CONTENT
            }
        })
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HMUIShareView)
        // Each margin falls back to a fixed dimen resource when the XML attribute is absent.
        maxHorizontalViewMargin = typedArray.getDimensionPixelSize(R.styleable.HMUIShareView_hmui_shareViewMaxHorizontalViewMargin, context.resources.getDimensionPixelSize(R.dimen.hmui_size_60dp))
        mixHorizontalViewMargin = typedArray.getDimensionPixelSize(R.styleable.HMUIShareView_hmui_shareViewMixHorizontalViewMargin, context.resources.getDimensionPixelSize(R.dimen.hmui_size_20dp))
        verticalViewMargin = typedArray.getDimensionPixelSize(R.styleable.HMUIShareView_hmui_shareViewVerticalViewMargin, context.resources.getDimensionPixelSize(R.dimen.hmui_size_24dp))
        ROW_MAX_VIEW_NUM = typedArray.getInt(R.styleable.HMUIShareView_hmui_shareViewMaxRowViewNum, ROW_MAX_VIEW_NUM)
        typedArray.recycle()
    }

    fun setOnShareItemViewClickListener(listener: OnShareViewItemClickListener?){
        this.listener = listener
    }

    /**
     * An empty list returns before removeAllViews, so any rows already shown stay in place.
     */
    fun setData(list: List<ShareType>) {
        val num = list.size
        if (num == 0) return
        removeAllViews()

        // Example: with screenWidth 1080 px and childViewSize 168 px, four items leave 1080 - 672
        // = 408 px, giving a gap of 408 / 5 = 81 px.
        var rowMaxViewNum = if (num < ROW_MAX_VIEW_NUM) num else ROW_MAX_VIEW_NUM
        var remainingWidth = getRemainingWidth(rowMaxViewNum)
        var viewMargin = calculateViewMargin(remainingWidth, rowMaxViewNum)

        // The margin is either raised by shrinking the row or capped at the maximum; it is never
        // both.
        if (viewMargin < mixHorizontalViewMargin) {
            // Drop items from a row until the spacing reaches the minimum margin
            while (viewMargin < mixHorizontalViewMargin) {
                rowMaxViewNum--
                remainingWidth = getRemainingWidth(rowMaxViewNum)
                viewMargin = calculateViewMargin(remainingWidth, rowMaxViewNum)
            }
        } else if (viewMargin > maxHorizontalViewMargin) {
            viewMargin = maxHorizontalViewMargin
        }

        // The outer margin is derived from the final gap, so a capped gap widens both edges and
        // keeps the row centred.
        addContentView(getLeftOrRightMargin(remainingWidth, viewMargin, rowMaxViewNum), rowMaxViewNum, num, viewMargin, list)
        requestLayout()
    }

    private fun calculateViewMargin(remainingWidth: Int, rowMaxViewNum: Int): Int {
        // Splits the free width into rowMaxViewNum + 1 equal slots, one for each edge and one
        // between each pair of items.
        return remainingWidth / (rowMaxViewNum + 1)
    }

    private fun getLeftOrRightMargin(remainingWidth: Int, viewMargin: Int, rowMaxViewNum: Int): Int {
        // Half of what remains once the inner gaps are taken out; with 408 px free, a gap of 81
        // and four items, this is (408 - 243) / 2 = 82.
        return (remainingWidth - viewMargin * (rowMaxViewNum - 1)) / 2
    }

    private fun getRemainingWidth(rowMaxViewNum: Int): Int {
        return screenWidth - childViewSize * rowMaxViewNum
    }

    private fun addContentView(leftRightMargin: Int, rowMaxViewNum: Int, num: Int, viewMargin: Int, list: List<ShareType>) {
        // Rounds up, so 6 items at 4 per row give 2 rows.
        val total: Int = if (num % rowMaxViewNum == 0) num / rowMaxViewNum else num / rowMaxViewNum + 1

        var index = 0
        for (j in 0 until total) {
            val childView = LinearLayout(context)
            childView.orientation = HORIZONTAL
            val childViewLP = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Rows other than the last get verticalViewMargin below them; the last row gets a
            // fixed 16dp.
            childViewLP.bottomMargin = if (j != total - 1) verticalViewMargin else childView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_16dp)
            childView.layoutParams = childViewLP

            var innerIndex = index
            index += rowMaxViewNum
            // Clamped so the last row stops at the list end; for 6 items at 4 per row, the second
            // row covers indices 4 and 5.
            val maxIndex = if (index > num) num else index


            while (innerIndex < maxIndex) {
                val item = getItemView(innerIndex, rowMaxViewNum, leftRightMargin, viewMargin, list[innerIndex])
                childView.addView(item)

                innerIndex++
            }

            addView(childView)
        }
    }

    private fun getItemView(innerIndex: Int, rowMaxViewNum: Int, leftRightMargin: Int, viewMargin: Int, data: ShareType): LinearLayout {
        val item = LinearLayout(context)
        item.setOnClickListener {
            listener?.onClick(data)
        }
        item.orientation = VERTICAL
        val lp = LayoutParams(childViewSize, LayoutParams.WRAP_CONTENT)
        // Each row starts at a multiple of rowMaxViewNum, so only a row's first item gets the
        // centring margin and the rest get the inner gap.
        lp.leftMargin = if (innerIndex % rowMaxViewNum != 0) viewMargin else leftRightMargin
        lp.gravity = Gravity.CENTER
        item.layoutParams = lp
        val icon = ImageView(item.context)
        icon.setImageResource(data.iconRes)
        val iconLP = LayoutParams(icon.context.resources.getDimensionPixelSize(R.dimen.hmui_size_50dp), icon.context.resources.getDimensionPixelSize(R.dimen.hmui_size_50dp))
        iconLP.bottomMargin = icon.context.resources.getDimensionPixelSize(R.dimen.hmui_size_8dp)
        icon.layoutParams = iconLP
        item.gravity = Gravity.CENTER
        item.addView(icon)
        val textView = TextView(item.context)
        textView.text = data.shareTypeName
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.context.resources.getDimensionPixelSize(R.dimen.hmui_size_12sp).toFloat())
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.hmui_config_color_666666))
        textView.gravity = Gravity.CENTER
        item.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        return item
    }

    interface OnShareViewItemClickListener {
        fun onClick(shareType: ShareType)
    }
}
