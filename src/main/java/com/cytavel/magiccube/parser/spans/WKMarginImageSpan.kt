package com.cytavel.magiccube.parser.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

/**
 * An image inside a text, marginLeft and marginRight px clear of the letters around it. It sits
 * on the line's bottom or baseline for those alignments, else centred on the letters, then
 * offsetY px lower.
 */
open class WKMarginImageSpan(
    drawable: Drawable,
    verticalAlignment: Int,
    private val marginLeft: Int,
    private val marginRight: Int,
    private val offsetY: Int = 0
) : ImageSpan(drawable, verticalAlignment) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        marginLeft + super.getSize(paint, text, start, end, fm) + marginRight

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val image = drawable
        val height = image.bounds.bottom
        val transY = when (verticalAlignment) {
            DynamicDrawableSpan.ALIGN_BOTTOM -> bottom - height
            DynamicDrawableSpan.ALIGN_BASELINE -> y - height
            else -> paint.fontMetricsInt.let { y + (it.ascent + it.descent) / 2 - height / 2 }
        } + offsetY
        canvas.save()
        canvas.translate(x + marginLeft, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
