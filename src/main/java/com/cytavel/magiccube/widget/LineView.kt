/*
 * Draws one straight line across its padded content box. The line is horizontal when the box is
 * wider than it is tall and vertical otherwise, and its stroke width equals the shorter side.
 * Color, type and dash intervals are stored by setters and read only in onDraw, so they take
 * effect on the next draw. Dashing applies only when the type equals TYPE_Dash_line and
 * setIntervals has built a DashPathEffect.
 */
package com.cytavel.magiccube.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class LineView @JvmOverloads constructor(
        context: Context
        , attrs: AttributeSet? = null
        , defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val TYPE_Dash_line = "dash"
        const val TYPE_Solid_line = "solid"
    }

    /**
     * paint画笔
     */
    private val paint by lazy { Paint() }

    /**
     * paint画笔路径
     */
    private val path by lazy { Path() }

    /**
     * 线的颜色
     */
    private var lineColor: Int = Color.BLACK

    /**
     * 虚线效果
     */
    private var dashPathEffect: DashPathEffect? = null
    /**
     * These are the on and off lengths passed to DashPathEffect. Both start at 0, and the same
     * array is reused for each rebuild.
     */
    private val intervals by lazy { FloatArray(2) }

    /**
     * 线的样式
     */
    private var lineType: String = TYPE_Solid_line

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    fun setLineType(type: String) {
        this.lineType = type
    }

    fun setLineColor(color: Int) {
        this.lineColor = color
    }

    /**
     * 虚线设置
     */
    fun setIntervals(intervalsUnit1: Float, intervalsUnit2: Float) {
        // Unchanged values skip the rebuild. A first call with (0, 0) matches the initial contents
        // and returns here, leaving dashPathEffect null, so the line stays solid.
        if (intervals[0] == intervalsUnit1 && intervals[1] == intervalsUnit2) return
        intervals[0] = intervalsUnit1
        intervals[1] = intervalsUnit2
        // With phase 0 the pattern begins with a drawn segment at the path's start.
        dashPathEffect = DashPathEffect(intervals, 0F)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The content size is clamped to 0 when the padding exceeds the measured size.
        var width = (measuredWidth - paddingLeft - paddingRight).toFloat()
        var height = (measuredHeight - paddingTop - paddingBottom).toFloat()
        if (width < 0) width = 0F
        if (height < 0) height = 0F
        // A local copy lets the null check on the mutable property smart-cast.
        val dashPathEffect = dashPathEffect
        path.reset()
        paint.style = Paint.Style.STROKE
        // The effect is cleared on each draw so that a dashed line switched back to solid does not
        // keep its old effect.
        paint.pathEffect = null
        // For example, a 200 by 4 content box with paddingLeft 10 and paddingTop 0 gives a line
        // from (10, 2) to (210, 2) with a stroke of 4. The stroke is centred on y = 2, so it
        // covers y 0 to 4. A box with equal sides falls through to the vertical branch.
        if (width > height) {
            val x0 = (paddingLeft).toFloat()
            val y0 = paddingTop + height / 2
            path.moveTo(x0, y0)
            path.lineTo(x0 + width, y0)
            paint.color = lineColor
            paint.strokeWidth = height
            if (dashPathEffect != null && lineType == TYPE_Dash_line) {
                paint.pathEffect = dashPathEffect
            }
            canvas.drawPath(path, paint)
        } else {
            // For example, a 4 by 100 content box with paddingLeft 0 and paddingTop 0 gives a line
            // from (2, 0) to (2, 100) with a stroke of 4.
            val x0 = paddingLeft + width / 2
            val y0 = paddingTop.toFloat()
            path.moveTo(x0, y0)
            path.lineTo(x0, y0 + height)
            paint.color = lineColor
            paint.strokeWidth = width
            if (dashPathEffect != null && lineType == TYPE_Dash_line) {
                paint.pathEffect = dashPathEffect
            }
            canvas.drawPath(path, paint)
        }
    }

}
