/*
 * A vertical LinearLayout that holds views built by a MagicCubeCustomerFactoryTemplate and draws a
 * rounded border over them through BorderHelper. createViewV2 has the template build a view for a
 * type name and adds it so that it fills the container. updateViewV2 has the template refresh a
 * given view and then adds it. The border setters pass their values to the shared helper, and
 * layout requests are passed on to an IParent parent once the container has a child.
 */
package com.cytavel.magiccube.widget

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.cytavel.magiccube.utils.BorderHelper

internal class CustomerViewContainer(
    context: Context,
    val template: MagicCubeCustomerFactoryTemplate
) : LinearLayout(context) {

    init {
        this.orientation = VERTICAL
    }

    private val hbBorderHelper = BorderHelper(context, this)

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // The border is drawn after super.dispatchDraw, so it lies on top of the children. A null
        // canvas draws nothing extra.
        canvas?.let { hbBorderHelper.dispatchRoundBorderDraw(canvas) }
    }

    override fun requestLayout() {
        super.requestLayout()
        // Only a container that already has a child marks itself dirty. The safe cast means a
        // parent that is not an IParent is never notified.
        if (getChildAt(0) != null) {
            (parent as? IParent)?.markDirty(this)
        }
    }

    fun setDash(isDash: Boolean) {
    }

    fun setRadius(radius: Float) {
        // toInt truncates toward zero, so a radius of 7.9f becomes 7.
        hbBorderHelper.setRadius(radius.toInt())
    }

    fun setStrokeWidthColor(
        strokeWidth: Float
        , radius: Float
        , strokeColor: Int
    ) {
        hbBorderHelper.setBorderColor(strokeColor)
        hbBorderHelper.setBorderWidth(strokeWidth)
        hbBorderHelper.setRadius(radius.toInt())
    }

    fun setStrokeWidth(strokeWidth: Float) {
        hbBorderHelper.setBorderWidth(strokeWidth)
    }

    fun setStrokeColor(strokeColor: Int) {
        hbBorderHelper.setBorderColor(strokeColor)
    }

    fun createViewV2(typeName: String, scopeData: HashMap<String, Any>, allData: HashMap<String, Any>) {
        // The template receives allData before scopeData, which is the reverse of this method's
        // parameter order.
        val view = template.createView(context, typeName, allData, scopeData)
        view.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(view)
    }

    fun updateViewV2(view: View, scopeData: HashMap<String, Any>, allData: HashMap<String, Any>) {
        template.updateView(view, allData, scopeData)
        addView(view)
    }

}
