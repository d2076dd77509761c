/*
 * Caps a RecyclerView's height. The maxHeight XML attribute is read once at construction. Whenever
 * it is positive, it replaces the parent's height spec with an AT_MOST limit.
 */
package com.cytavel.allpay.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.allpay.base.R

class PayMaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var maxHeight: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayMaxHeightRecyclerView)
        // getLayoutDimension also accepts match_parent or wrap_content, which come back negative
        // and so leave the height uncapped in onMeasure.
        maxHeight = typedArray.getLayoutDimension(R.styleable.PayMaxHeightRecyclerView_maxHeight, maxHeight)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var measuredHeightSpec = heightSpec
        if (maxHeight > 0) {
            // The incoming mode and size are discarded. For example, maxHeight 300 under an
            // EXACTLY 500 spec lets the list measure at most 300 pixels.
            measuredHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, measuredHeightSpec)
    }
}
