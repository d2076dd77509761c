package com.cytavel.magiccube.widget

/**
 * A view that draws an element's border: rounded corners, a stroke (dashed or solid) and a shadow.
 */
interface IBorder {

    fun setPressedStateChangedListener(listener: IPressedStateChangedListener?)

    fun setRadii(lt: Float, rt: Float, rb: Float, lb: Float)

    fun setRadius(radiusDp: Float)

    fun setDash(isDash: Boolean, lineLength: Float, spaceLength: Float)

    fun setStrokeWidth(width: Float)

    fun setStrokeColor(color: Int)

    fun setShadow(shadowColor: Int, shadowOffsetX: Float, shadowOffsetY: Float, shadowBlurRadius: Float)
}
