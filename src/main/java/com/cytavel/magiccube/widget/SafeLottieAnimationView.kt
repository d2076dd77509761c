/*
 * Guards Lottie drawing so that the first exception thrown by super.onDraw sets a flag. From then
 * on, onDraw draws nothing, and the view stays blank instead of rethrowing.
 */
package com.cytavel.magiccube.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView

/**
 * LottieAnimationView 的异常捕获
 */
open class SafeLottieAnimationView : LottieAnimationView {

    private var isErrorOccurs = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        if (isErrorOccurs)
            return

        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            isErrorOccurs = true
        }
    }
}
