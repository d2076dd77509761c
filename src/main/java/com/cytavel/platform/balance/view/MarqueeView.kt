package com.cytavel.platform.balance.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import com.cytavel.platform.balance.R

/**
 * Shows one line of a list at a time, turning to the next every few seconds, and tells which line
 * shows and which one was tapped.
 */
class MarqueeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    interface MarqueeViewListener {
        fun onItemShow(index: Int)
        fun onItemClick(index: Int)
    }

    private var listener: MarqueeViewListener? = null

    init {
        setFlipInterval(3000)
    }

    fun setDataAndScroll(list: List<String?>?, listener: MarqueeViewListener) {
        release()
        this.listener = listener
        list.orEmpty().forEachIndexed { index, text ->
            addView(TextView(context).apply {
                this.text = text ?: ""
                textSize = 13f
                maxLines = 1
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(ContextCompat.getColor(context, R.color.pb_color_333333))
                setOnClickListener { this@MarqueeView.listener?.onItemClick(index) }
            })
        }
        if (childCount > 0) {
            listener.onItemShow(0)
        }
        if (childCount > 1) {
            startFlipping()
        }
    }

    override fun showNext() {
        super.showNext()
        listener?.onItemShow(displayedChild)
    }

    /** Stops turning and drops the lines. */
    fun release() {
        stopFlipping()
        removeAllViews()
        listener = null
    }
}
