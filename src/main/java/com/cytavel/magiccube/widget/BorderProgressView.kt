/*
 * Draws a rounded progress bar itself. The setters store the max, the progress and the colours or
 * gradients, then invalidate the view. Each onDraw rebuilds the shaders for the current size.
 */
package com.cytavel.magiccube.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import com.cytavel.magiccube.parser.engine.GradientParser

/**
 * A "Progress" element: a rounded track with the part progress / max filled, each a colour or a
 * left-to-right gradient.
 */
class BorderProgressView(context: Context) : View(context) {

    /**
     * setMax keeps this above zero, so the fill width never divides by zero.
     */
    private var max = 100
    private var progress = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3F51B5") }
    private var trackGradient: GradientParser.GradientModel? = null
    private var progressGradient: GradientParser.GradientModel? = null
    private val rect = RectF()

    fun setMax(max: Int) {
        if (max > 0) this.max = max
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Clamped to 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    fun setBackgroundGradient(gradient: GradientParser.GradientModel) {
        trackGradient = gradient
        // The gradient track drawn in onDraw takes the place of any view background.
        background = null
        invalidate()
    }

    fun setProgressGradient(gradient: GradientParser.GradientModel) {
        progressGradient = gradient
        invalidate()
    }

    fun setProgressColor(color: Int) {
        // Clearing the gradient makes onDraw set a null shader, so the plain colour is drawn.
        progressGradient = null
        progressPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of half the height gives fully round ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The track is drawn only when there is a gradient. Without one, the transparent track
        // paint is never used.
        trackPaint.shader = trackGradient?.let { shader(it, rect.right) }
        if (trackGradient != null) canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // The fill width is progress / max of the view width: width 200, progress 30 and max 100
        // give 60 px.
        rect.right = width * progress.toFloat() / max
        // The progress gradient spans only the filled part, so its colours stretch as the progress
        // grows.
        progressPaint.shader = progressGradient?.let { shader(it, rect.right) }
        if (rect.right > 0f) canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }

    /**
     * Colours and stops come from the parsed gradient. CLAMP extends the edge colours past the
     * ends.
     */
    private fun shader(gradient: GradientParser.GradientModel, right: Float): Shader =
        LinearGradient(0f, 0f, right, 0f, gradient.colors, gradient.locations, Shader.TileMode.CLAMP)
}
