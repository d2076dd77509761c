/*
 * Lays out two TextViews built in code side by side: a plain leading text and a clickable trailing
 * text, each with its own colour. setText fills both at once, and only the trailing text takes a
 * click listener, wrapped in HMUINoDoubleOnClickListenerWrapper.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cytavel.ui.R
import com.cytavel.ui.view.HMUINoDoubleOnClickListenerWrapper

class HMUIPartClickView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var firstTextView: TextView
    var lastTextView: TextView

    init {
        orientation = HORIZONTAL
        firstTextView = TextView(context).apply {
            // Added in creation order, so the first text comes before the last one in the
            // horizontal row.
            addView(this)
            setTextColor(ContextCompat.getColor(context, R.color.hmui_part_click_view_first_text_color))
            // Pixel size from a dimension, set as PX so it is not scaled again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
        }

        lastTextView = TextView(context).apply {
            addView(this)
            setTextColor(ContextCompat.getColor(context, R.color.hmui_part_click_view_last_text_color))
            isClickable = true
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hmui_size_14sp).toFloat())
        }
    }

    fun setText(first: CharSequence, last: CharSequence) {
        firstTextView.text = first
        lastTextView.text = last
    }

    fun setLastTextOnClickListener(onClickListener: OnClickListener?) {
        lastTextView.setOnClickListener(HMUINoDoubleOnClickListenerWrapper(onClickListener))
    }

}
