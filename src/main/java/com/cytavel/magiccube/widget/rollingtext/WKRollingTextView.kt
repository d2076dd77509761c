package com.cytavel.magiccube.widget.rollingtext

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cytavel.magiccube.widget.rollingtext.strategy.CharOrderStrategy
import com.cytavel.magiccube.widget.rollingtext.strategy.CharOrderStrategy.Companion.EMPTY
import kotlin.math.roundToInt

/**
 * A text that rolls to each new text it is given: the texts are lined up from the right, and
 * over the animation's duration each position steps through the characters its char strategy
 * gives between the old character and the new one. Without a strategy, or from a blank text, the
 * new text shows at once.
 */
class WKRollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var animationDuration = 750L
    private var animationInterpolator: TimeInterpolator? = null
    private val charOrders = arrayListOf<String>()
    private var charStrategy: CharOrderStrategy? = null
    private var requestLayoutHandler: IWKTickerRequestLayoutHandler? = null
    private var animator: ValueAnimator? = null

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setAnimationInterpolator(interpolator: TimeInterpolator) {
        animationInterpolator = interpolator
    }

    /** Characters that roll into each other, in rolling order (e.g. "0123456789"). */
    fun addCharOrder(order: String) {
        charOrders.add(order)
    }

    fun setCharStrategy(strategy: CharOrderStrategy) {
        charStrategy = strategy
    }

    fun setITickerRequestLayoutHandler(handler: IWKTickerRequestLayoutHandler) {
        requestLayoutHandler = handler
    }

    /** "bold" and "semibold" draw bold, anything else normal. */
    fun setTextStyle(fontWeight: String) {
        val style = if (fontWeight == "bold" || fontWeight == "semibold") Typeface.BOLD else Typeface.NORMAL
        setTypeface(typeface, style)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // The strategy is null while TextView's constructor sets its first text.
        val strategy = charStrategy
        val old = getText()?.toString() ?: ""
        val new = text?.toString() ?: ""
        if (strategy == null || old.isBlank() || old == new) {
            animator?.cancel()
            super.setText(text, type)
            return
        }
        animator?.cancel()
        val size = maxOf(old.length, new.length)
        val from = old.padStart(size, EMPTY)
        val to = new.padStart(size, EMPTY)
        val paths = (0 until size).map { strategy.findCharPath(from[it], to[it], charOrders) }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            animationInterpolator?.let { interpolator = it }
            addUpdateListener { showFrame(paths, it.animatedValue as Float, type) }
            start()
        }
    }

    /** The text at progress (0 to 1) of the roll: each position's path at that share. */
    private fun showFrame(paths: List<List<Char>>, progress: Float, type: BufferType?) {
        val frame = String(paths.map { it[(progress * (it.size - 1)).roundToInt().coerceIn(0, it.size - 1)] }
            .filter { it != EMPTY }.toCharArray())
        if (frame.length != getText()?.length) requestLayoutHandler?.onRequestLayout()
        super.setText(frame, type)
    }
}
