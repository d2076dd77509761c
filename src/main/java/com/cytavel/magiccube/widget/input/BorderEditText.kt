/*
 * An AppCompatEditText that implements IBorder by handing corner radii, stroke, dash settings and
 * pressed-state callbacks to a BorderHelper bound to this view. The helper is called from draw()
 * before the base text field draws, and again from onDraw() after the base content. Window-focus
 * changes run inside tryCatch. A Throwable thrown during touch handling is caught, and the event
 * is reported as not consumed.
 */
package com.cytavel.magiccube.widget.input

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

import com.cytavel.library_magiccube.R
import com.cytavel.magiccube.utils.BorderHelper
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.widget.IBorder
import com.cytavel.magiccube.widget.IPressedStateChangedListener

/**
 * 基础EditText
 */
class BorderEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr),
    IBorder {
    /**
     * All border setters write into this helper, and both draw overrides read from it.
     */
    private val hbBorderHelper = BorderHelper(context, this)

    /**
     * Null until a listener is set; while it is null, setPressed notifies no one.
     */
    private var pressedStateChangedListener: IPressedStateChangedListener? = null

    override fun setPressedStateChangedListener(listener: IPressedStateChangedListener?) {
        this.pressedStateChangedListener = listener
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        tryCatch {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }

    /**
     * Returning false tells the caller the event was not handled here when the base handler
     * throws.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: Throwable) {
            false
        }
    }


    override fun setRadii(lt: Float, rt: Float, rb: Float, lb: Float) {
        hbBorderHelper.setRadii(lt, rt, rb, lb)
    }

    /**
     * The helper runs before super.draw, ahead of the base text field drawing. A null canvas skips
     * the helper but still reaches super.
     */
    override fun draw(canvas: Canvas?) {

        if(canvas != null){
            hbBorderHelper.draw(canvas)
        }
        super.draw(canvas)
    }

    /**
     * This second helper pass runs after the base onDraw, so it is applied on top of the text
     * content.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(canvas != null){
            hbBorderHelper.dispatchRoundBorderDraw(canvas)
        }
    }

    /**
     * The value is truncated toward zero before it is passed on: 3.7 becomes 3.
     */
    override fun setRadius(radiusDp: Float) {
        hbBorderHelper.setRadius(radiusDp.toInt())
    }

    /**
     * Sets color, width and radius together, with the radius truncated as in setRadius.
     */
    fun setStrokeWidthColor(width: Float, radius: Float, color: Int) {
        hbBorderHelper.setBorderColor(color)
        hbBorderHelper.setBorderWidth(width)
        hbBorderHelper.setRadius(radius.toInt())
    }

    /**
     * The dash flag and lengths are passed to the helper unchanged.
     */
    override fun setDash(isDash: Boolean, lineLength: Float, spaceLength: Float) {
        hbBorderHelper.setDash(isDash, lineLength, spaceLength)
    }

    override fun setStrokeWidth(width: Float) {
        hbBorderHelper.setBorderWidth(width)
    }

    override fun setStrokeColor(color: Int) {
        hbBorderHelper.setBorderColor(color)
    }

    /**
     * The listener, if any, is told only after the View has recorded the new pressed state.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        pressedStateChangedListener?.run {
            onPressedChanged(pressed)
        }
    }

    override fun setShadow(shadowColor: Int, shadowOffsetX: Float, shadowOffsetY: Float, shadowBlurRadius: Float) {

    }
}
