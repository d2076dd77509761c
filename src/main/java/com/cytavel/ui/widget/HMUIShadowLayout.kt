package com.cytavel.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A card: draws a rounded rectangle in the card colour with a soft shadow around it, and keeps
 * its children inside the shadow by padding itself by the shadow radius.
 */
class HMUIShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var cardBackgroundColor = Color.WHITE
    private var shadowRadius = 0f
    private var cornerRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setCardBackgroundColor(color: Int) {
        cardBackgroundColor = color
    }

    fun setShadowRadius(radius: Float) {
        shadowRadius = radius
    }

    fun setCardCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    /** Applies the colour, shadow and corner set above. */
    fun updateView() {
        val inset = shadowRadius.toInt()
        setPadding(inset, inset, inset, inset)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = cardBackgroundColor
        if (shadowRadius > 0) paint.setShadowLayer(shadowRadius, 0f, 0f, SHADOW_COLOR) else paint.clearShadowLayer()
        rect.set(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        super.onDraw(canvas)
    }

    private companion object {
        const val SHADOW_COLOR = 0x33000000
    }
}
