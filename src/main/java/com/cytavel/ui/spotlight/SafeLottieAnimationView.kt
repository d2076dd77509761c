/*
 * Provides a Lottie view that catches exceptions thrown while drawing and then stops drawing.
 */
package com.cytavel.ui.spotlight

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * 针对Lottie加载json文件出现异常的场景添加适配
 */
open class SafeLottieAnimationView : LottieAnimationView {
    /**
     * Set by the first failed draw and never cleared here, so every later onDraw returns without
     * drawing anything.
     */
    private var isErrorOccurs = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        if (isErrorOccurs) return
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            isErrorOccurs = true
        }
    }
}
