package com.cytavel.allpay.base.view.rollingtextview

import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cytavel.magiccube.widget.rollingtext.strategy.PayNormalAnimationStrategy

/**
 * The amount text of the cashier. It keeps the rolling settings (character order, direction,
 * interpolator); the new text is shown at once, without the rolling frames.
 */
class RollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var animationInterpolator: TimeInterpolator? = null

    private val charOrders = mutableListOf<String>()
    var charStrategy: PayNormalAnimationStrategy? = null
        private set

    fun addCharOrder(order: String) {
        charOrders.add(order)
    }

    fun setCharStrategy(strategy: PayNormalAnimationStrategy) {
        charStrategy = strategy
    }
}
