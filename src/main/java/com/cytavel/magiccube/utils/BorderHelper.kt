/*
 * Shares one Path and one RectF across draws, rebuilding them on each draw from the view's current
 * size. Each setter invalidates, so the next draw uses the new values. draw paints the optional
 * shadow and clips to the rounded shape, so it belongs before the content. dispatchRoundBorderDraw
 * strokes the border after the content.
 */
package com.cytavel.magiccube.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Draws a bordered view's rounded corners and stroke: draw clips the view to its corners,
 * dispatchRoundBorderDraw strokes the border over the content.
 */
class BorderHelper(private val context: Context, private val view: View) {

    /**
     * Eight values, an x and a y radius for each corner, in the order addRoundRect reads them.
     */
    private val radii = FloatArray(8)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()
    private val rect = RectF()
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hasShadow = false

    fun setRadius(radius: Int) {
        setRadii(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())
    }

    /** Left-top, right-top, right-bottom, left-bottom, in px. */
    fun setRadii(lt: Float, rt: Float, rb: Float, lb: Float) {
        // Each corner gets the same x and y radius, so corners are circular arcs; setRadius(8)
        // fills all eight slots with 8.
        floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb).copyInto(radii)
        view.invalidate()
    }

    fun setBorderColor(color: Int) {
        paint.color = color
        view.invalidate()
    }

    fun setBorderWidth(width: Float) {
        paint.strokeWidth = width
        view.invalidate()
    }

    fun setDash(isDash: Boolean, lineLength: Float, spaceLength: Float) {
        paint.pathEffect = if (isDash) DashPathEffect(floatArrayOf(lineLength, spaceLength), 0f) else null
        view.invalidate()
    }

    /** A shadow of the view's rounded shape, drawn under its content. */
    fun setShadow(color: Int, offsetX: Float, offsetY: Float, blurRadius: Float) {
        shadowPaint.color = color
        shadowPaint.setShadowLayer(blurRadius, offsetX, offsetY, color)
        hasShadow = true
        view.invalidate()
    }

    fun draw(canvas: Canvas) {
        if (hasShadow) canvas.drawPath(borderPath(0f), shadowPaint)
        // The view is clipped only when some corner is rounded, so square corners draw unclipped.
        if (radii.any { it > 0f }) canvas.clipPath(borderPath(0f))
    }

    fun dispatchRoundBorderDraw(canvas: Canvas) {
        // The rect is inset by half the stroke so the whole line stays inside the view; a width of
        // 4 in a 100x50 view strokes the rect 2,2,98,48.
        if (paint.strokeWidth > 0f) canvas.drawPath(borderPath(paint.strokeWidth / 2), paint)
    }

    private fun borderPath(inset: Float): Path {
        rect.set(inset, inset, view.width - inset, view.height - inset)
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        return path
    }
}
