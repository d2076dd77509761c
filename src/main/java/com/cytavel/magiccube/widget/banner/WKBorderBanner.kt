/*
 * A banner that adds rounded corners, a border stroke, a shadow and pressed-state callbacks on top
 * of Banner. It passes each IBorder setting to one BorderHelper that is bound to this view. The
 * helper is called in two draw passes: draw() runs it before the base banner draws, and onDraw()
 * runs it again after the banner's own content. A pressed change goes to the View first and then
 * to the listener, if one is set.
 */
package com.cytavel.magiccube.widget.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.magiccube.utils.BorderHelper
import com.cytavel.magiccube.widget.IBorder
import com.cytavel.magiccube.widget.IPressedStateChangedListener
import com.cytavel.magiccube.widget.banner.adapter.BannerAdapter

/**
 *  满足Border属性的banner
 * */
class WKBorderBanner<T, BA : BannerAdapter<T, out RecyclerView.ViewHolder>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Banner<T, BA>(context, attrs, defStyleAttr),IBorder {
    /**
     * Every border setter below writes into this helper, and both draw overrides read from it.
     */
    private val hbBorderHelper = BorderHelper(context, this)
    override fun setDash(isDash: Boolean, lineLength: Float, spaceLength: Float) {

    }

    /**
     * Null until a listener is set; while it is null, setPressed sends no notification.
     */
    private var pressedStateChangedListener: IPressedStateChangedListener? = null

    override fun setPressedStateChangedListener(listener: IPressedStateChangedListener?) {
        this.pressedStateChangedListener = listener
    }

    /**
     * The helper runs before super.draw, ahead of the base banner drawing. A null canvas skips the
     * helper but still reaches super.
     */
    override fun draw(c: Canvas?) {
        if(c!=null){
            hbBorderHelper.draw(c)
        }
        super.draw(c)
    }

    override fun setRadii(lt: Float, rt: Float, rb: Float, lb: Float) {
        hbBorderHelper.setRadii(lt, rt, rb, lb)
    }

    /**
     * This second helper pass runs after the base onDraw, so it is applied on top of the banner's
     * own content.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(canvas != null){
            hbBorderHelper.dispatchRoundBorderDraw(canvas)
        }
    }

    /**
     * The value is truncated, not rounded: 2.9 becomes 2.
     */
    override fun setRadius(radiusDp: Float) {
        hbBorderHelper.setRadius(radiusDp.toInt())
    }

    /**
     * Sets color, width and radius in one call. The radius is truncated to Int as in setRadius, so
     * 4.5 gives 4.
     */
    fun setStrokeWidthColor(width: Float, radius: Float, color: Int) {
        hbBorderHelper.setBorderColor(color)
        hbBorderHelper.setBorderWidth(width)
        hbBorderHelper.setRadius(radius.toInt())
    }

    override fun setStrokeWidth(width: Float) {
        hbBorderHelper.setBorderWidth(width)
    }

    override fun setStrokeColor(color: Int) {
        hbBorderHelper.setBorderColor(color)
    }

    /**
     * The listener hears the new state only after the View has stored it.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        pressedStateChangedListener?.onPressedChanged(pressed)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
    }

    /**
     * A fully transparent shadowColor is not forwarded, so any shadow set earlier on the helper
     * stays as it was.
     */
    override fun setShadow(shadowColor: Int, shadowOffsetX: Float, shadowOffsetY: Float, shadowBlurRadius: Float) {
        if (shadowColor != Color.TRANSPARENT) {
            hbBorderHelper.setShadow(
                shadowColor,  shadowOffsetX,  shadowOffsetY,
                shadowBlurRadius
            )
        }
    }
}
