/*
 * A FrameLayout that hosts a global component's view, draws a border on top of its children and
 * passes lifecycle and visibility events to an IWKGlobalComponentService. Until setComponent is
 * called, every forwarded call is skipped through a null-safe call. hasVisible holds the last
 * visibility reported to the component, so each change is sent once, whether it arrives from
 * onVisibilityChanged or onVisibilityAggregated. Becoming hidden or detaching runs checkRelease.
 * That removes the children and releases the component once the context is no longer valid, and
 * hasReleased keeps this to a single run.
 */
package com.cytavel.magiccube.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.cytavel.magiccube.utils.BorderHelper
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.customer.IWKGlobalComponentService

internal class CustomerViewContainerV3 @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet? = null
    , defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IBorder {

    private val hbBorderHelper = BorderHelper(context, this)

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        canvas?.let { hbBorderHelper.dispatchRoundBorderDraw(canvas) }
    }

    override fun requestLayout() {
        super.requestLayout()
        if (getChildAt(0) != null) {
            (parent as? IParent)?.markDirty(this)
        }
    }

    override fun setPressedStateChangedListener(listener: IPressedStateChangedListener?) {
    }

    override fun setShadow(
        shadowColor: Int,
        shadowOffsetX: Float,
        shadowOffsetY: Float,
        shadowBlurRadius: Float
    ) {
    }

    override fun setRadius(radius: Float) {
        hbBorderHelper.setRadius(radius.toInt())
    }

    override fun onAttachedToWindow() {
        tryCatch { super.onAttachedToWindow() }
        tryCatch { component?.onAttachedToWindow() }
    }

    override fun onDetachedFromWindow() {
        tryCatch { super.onDetachedFromWindow() }
        tryCatch { component?.onDetachedFromWindow() }
        // This runs after the detach has been forwarded, so the component sees
        // onDetachedFromWindow before any release.
        checkRelease()
    }

    private fun checkRelease() {
        // Release happens only when UIUtils.contextIsValid reports false. Otherwise the children
        // and the component are kept.
        if (!UIUtils.contextIsValid(context)) {
            release()
        }
    }

    internal fun release() {
        // hasReleased is set after both steps, and every later call does nothing.
        if (!hasReleased) {
            tryCatch { removeAllViews() }
            tryCatch { component?.release() }
            hasReleased = true
        }
    }

    /**
     * This starts false, so the first qualifying visible event is always reported as true.
     */
    private var hasVisible: Boolean = false
    private var hasReleased: Boolean = false

    /**
     * One Rect is created on first use and reused by every getLocalVisibleRect call.
     */
    private val rect by lazy { Rect() }
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // VISIBLE counts only when getLocalVisibleRect also returns true. A VISIBLE view that is
        // fully clipped matches neither branch, because the else-if handles only GONE and
        // INVISIBLE, so the state stays unchanged.
        if (visibility == View.VISIBLE && getLocalVisibleRect(rect)) {
            if (!hasVisible) {
                hasVisible = true
                tryCatch { component?.onVisibilityChanged(true) }
            }
        } else if (View.GONE == visibility || View.INVISIBLE == visibility) {
            if (hasVisible) {
                hasVisible = false
                tryCatch { component?.onVisibilityChanged(false) }
                checkRelease()
            }
        }
    }

    /**
     * This shares hasVisible with onVisibilityChanged, so when both callbacks report the same
     * change, the second sees no difference and sends nothing.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (hasVisible != isVisible) {
            hasVisible = isVisible
            tryCatch { component?.onVisibilityChanged(hasVisible) }
            if (!hasVisible) {
                checkRelease()
            }
        }
    }

    fun setStrokeWidthColor(
        strokeWidth: Float
        , radius: Float
        , strokeColor: Int
    ) {
        hbBorderHelper.setBorderColor(strokeColor)
        hbBorderHelper.setBorderWidth(strokeWidth)
        // The radius is truncated to an Int, so 4.6f becomes 4.
        hbBorderHelper.setRadius(radius.toInt())
    }

    override fun setDash(isDash: Boolean, dashLineWidth: Float, dashGapWidth: Float) {
        hbBorderHelper.setDash(isDash, dashLineWidth, dashGapWidth)
    }

    override fun setRadii(lt: Float, rt: Float, rb: Float, lb: Float) {
        hbBorderHelper.setRadii(lt, rt, rb, lb)
    }

    override fun setStrokeWidth(strokeWidth: Float) {
        hbBorderHelper.setBorderWidth(strokeWidth)
    }

    override fun setStrokeColor(strokeColor: Int) {
        hbBorderHelper.setBorderColor(strokeColor)
    }

    /**
     * This stays null until setComponent is called. Later calls replace the reference.
     */
    private var component: IWKGlobalComponentService<out View>? = null

    fun setComponent(component: IWKGlobalComponentService<out View>) {
        this.component = component
    }

}
