/*
 * Fills its area with the hmui_config_color_70_pure_black color and cuts one transparent circle
 * out of it, positioned through updateCircleLocation.
 */
package com.cytavel.ui.spotlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.View
import com.cytavel.ui.R

/**
 * Mask
 *
 */
class SpotLightMaskView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var paint: Paint? = null
    private var circleLocationX = 0f
    private var circleLocationY = 0f
    private var circleRadius = 0f

    private var layer = 0
    private var maskFerMode: Xfermode? = null



    init {
        paint = Paint()
        paint!!.isAntiAlias = true
        maskFerMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paint != null) {
            // The offscreen layer makes CLEAR erase only the mask just drawn, not what lies
            // beneath it; restoreToCount then composites the holed mask back.
            layer = canvas.saveLayer(
                0f, 0f, width.toFloat(),
                height.toFloat(), null, Canvas.ALL_SAVE_FLAG
            )
            paint!!.color = resources.getColor(R.color.hmui_config_color_70_pure_black)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint!!)
            paint!!.xfermode = maskFerMode
            canvas.drawCircle(
                circleLocationX + circleRadius,
                circleLocationY + circleRadius,
                circleRadius,
                paint!!
            )
            // Cleared so the next frame's rectangle is painted normally.
            paint!!.xfermode = null
            canvas.restoreToCount(layer)
        }
    }

    fun updateCircleLocation(locationX: Float, locationY: Float, radius: Float) {
        circleLocationX = locationX
        circleLocationY = locationY
        // x and y are the top-left corner of the circle's bounding square. For example, x 100, y
        // 200 and radius 50 draw a circle of radius 49.5 centred at 149.5, 249.5.
        circleRadius = radius - 0.5f
        invalidate()
    }
}
