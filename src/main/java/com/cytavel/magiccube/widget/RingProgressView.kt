/*
 * Draws a circular progress indicator with a full background circle and, over it, a clockwise arc
 * from the top whose sweep is the animated share of 360 degrees. Each of the two strokes uses
 * either a solid color or a sweep gradient built from a GradientParser model. The color and
 * gradient setters store the choice and call updatePaintShaders, which onLayout calls again once
 * the square geometry is known. setProgress clamps the value, then either jumps or runs a
 * ValueAnimator that moves animatedProgress, which onDraw reads, while currentProgress holds the
 * target.
 */
package com.cytavel.magiccube.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.cytavel.magiccube.parser.engine.GradientParser
import kotlin.math.min

class RingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 进度值
     */
    private var currentProgress: Int = 0

    /**
     * 动画进度值
     */
    private var animatedProgress: Float = 0f

    /**
     * 进度最大值
     */
    var maxProgress: Int = 100
        set(max) {
            // Non-positive values are ignored, which keeps the divisor in drawProgressRing above
            // zero.
            if (max <= 0 || field == max)
                return

            field = max

            invalidate()
        }

    /**
     * 绘制进度条的画笔
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Round caps extend each arc end by half the stroke width, and preCirclePaint paints over
        // the start cap when a sweep gradient is used.
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * 进度条纯色，未设置渐变时使用
     */
    private var progressColor: Int = Color.parseColor("#3F51B5")

    /**
     * 进度条渐变信息
     */
    private var progressGradientModel: GradientParser.GradientModel? = null

    /**
     * 绘制背景的画笔
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * 背景纯色，未设置渐变时使用
     */
    private var backgroundColor: Int = Color.parseColor("#E0E0E0")

    /**
     * 背景渐变信息
     */
    private var backgroundGradientModel: GradientParser.GradientModel? = null

    /**
     * 圆环宽度
     */
    var ringWidth: Float = 20f
        set(width) {
            if (field == width) return

            field = width
            // Uses requestLayout rather than invalidate, because the radius and arc bounds are
            // only recomputed in onLayout.
            requestLayout()
        }

    /**
     * 是否加载动画
     */
    var isAnimationEnabled: Boolean = true

    /**
     * 动画时长
     */
    var animationDuration: Long = 300

    /**
     * 圆心X
     */
    private var centerX: Float = 0f

    /**
     * 圆心Y
     */
    private var centerY: Float = 0f

    /**
     * 半径
     */
    private var radius: Float = 0f

    /**
     * 进度圆弧的外接矩形
     */
    private val rectF = RectF()

    /**
     * 动画控制器
     */
    private var progressAnimator: ValueAnimator? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Forces a square, so a 300 x 200 measurement becomes 200 x 200 and the ring stays a
        // circle rather than an oval.
        val size = min(measuredWidth, measuredHeight)

        setMeasuredDimension(size, size)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Moves the stroke centerline in by half the ring width so the stroke stays inside the
        // view: 200 px wide with ringWidth 20 gives radius 90, putting the outer edge at 100.
        val ringRadius = min(width, height) / 2.0f - ringWidth / 2.0f
        // Geometry and shaders are recomputed only when the bounds or the ring width change.
        if (changed || radius != ringRadius) {
            centerX = width / 2.0f
            centerY = height / 2.0f
            radius = ringRadius

            rectF.set(
                centerX - radius, centerY - radius,
                centerX + radius, centerY + radius
            )

            // A square of side ringWidth centered on the top point of the ring, where the progress
            // arc starts; it bounds the half-disc drawn over the start cap.
            preRectF.set(
                centerX - ringWidth / 2f, centerY - radius - ringWidth / 2f,
                centerX + ringWidth / 2f, centerY - radius - ringWidth / 2f + ringWidth
            )

            // The sweep shaders are centered on width / 2 and height / 2, so they are rebuilt here
            // once the size is known.
            updatePaintShaders()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas == null)
            return

        // Any exception thrown while drawing is swallowed, leaving whatever was already drawn.
        runCatching {
            // 先绘制背景环
            drawBackgroundRing(canvas)

            // 再绘制进度环
            drawProgressRing(canvas)
        }
    }

    /**
     * 绘制背景环
     */
    private fun drawBackgroundRing(canvas: Canvas) {
        backgroundPaint.strokeWidth = ringWidth

        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
    }

    /**
     * 绘制进度环
     */
    private fun drawProgressRing(canvas: Canvas) {
        if (maxProgress <= 0) return

        progressPaint.strokeWidth = ringWidth

        // Uses the animated value, not currentProgress, so animatedProgress 25 of a maximum of 100
        // gives a 90 degree sweep.
        val progressAngle = animatedProgress / maxProgress * 360f

        // At zero progress only the background circle is shown.
        if (progressAngle <= 0) return

        // -90 degrees is the top in canvas angles, and the positive sweep runs clockwise from
        // there.
        canvas.drawArc(rectF, -90f, progressAngle, false, progressPaint)

        // Only for a sweep gradient and a partial ring, the half-disc from 90 to 270 degrees is
        // filled with the first gradient color over the left half of the round start cap, where
        // the rotated gradient wraps around to its last colors.
        if (progressPaint.shader is SweepGradient &&
            progressAngle < 360
        ) {
            canvas.drawArc(preRectF, 90f, 180f, false, preCirclePaint)
        }
    }

    /**
     * 更新画笔渐变色
     */
    private fun updatePaintShaders() {
        val progressColors = progressGradientModel?.colors

        // A gradient is used only when it has at least one color and the view has a size;
        // otherwise the paint falls back to progressColor.
        if (progressGradientModel != null &&
            progressColors != null &&
            progressColors.isNotEmpty() &&
            width > 0 &&
            height > 0
        ) {
            val sweepGradient = createSweepGradient(
                width.toFloat(),
                height.toFloat(),
                progressColors,
                progressGradientModel?.locations
            )

            // If createSweepGradient returns null, the paint is left with no shader and keeps its
            // previous color.
            progressPaint.shader = sweepGradient

            // The start-cap patch takes the first color, which the rotated gradient places at the
            // top.
            preCirclePaint.color = progressColors[0]
        } else {
            // 清除Shader，使用纯色
            progressPaint.shader = null
            progressPaint.color = progressColor
        }

        val backgroundColors = backgroundGradientModel?.colors

        // Uses the same rules as the progress paint, but there is no start-cap patch for the
        // background.
        if (backgroundGradientModel != null &&
            backgroundColors != null &&
            backgroundColors.isNotEmpty() &&
            width > 0 &&
            height > 0
        ) {
            val sweepGradient = createSweepGradient(
                width.toFloat(),
                height.toFloat(),
                backgroundColors,
                backgroundGradientModel?.locations
            )

            backgroundPaint.shader = sweepGradient
        } else {
            // 清除Shader，使用纯色
            backgroundPaint.shader = null
            backgroundPaint.color = backgroundColor
        }
    }

    /**
     * 创建扫描渐变
     */
    private fun createSweepGradient(
        width: Float,
        height: Float,
        colors: IntArray,
        positions: FloatArray?
    ): Shader? {
        // runCatching turns any failure while building the shader into a null result.
        val sweepGradient = runCatching {
            var _positions = positions

            if (_positions?.isEmpty() == true)
                _positions = null

            // Empty positions, or a count that differs from the colors, fall back to null, which
            // SweepGradient treats as evenly spaced colors; three colors then sit at 0, 0.5 and 1.
            if (_positions != null && colors.size != _positions.size)
                _positions = null

            SweepGradient(
                width / 2,
                height / 2,
                colors,
                _positions
            ).apply {
                val matrix = Matrix()
                // 旋转-90度，使渐变起点位于顶部
                matrix.setRotate(-90f, width / 2, height / 2)

                setLocalMatrix(matrix)
            }
        }.getOrNull()

        return sweepGradient
    }

    /**
     * 设置进度值
     */
    fun setProgress(progress: Int, animated: Boolean = isAnimationEnabled) {
        // Clamps into 0..maxProgress, so -5 becomes 0 and 150 with a maximum of 100 becomes 100.
        val _progress = when {
            progress < 0 -> 0
            progress > maxProgress -> maxProgress
            else -> progress
        }

        if (animated)
            animateToProgress(_progress.toFloat())
        else {
            // Skips the redraw only when both the target and the displayed value already match.
            if (currentProgress == _progress && animatedProgress == _progress.toFloat())
                return

            currentProgress = _progress
            animatedProgress = _progress.toFloat()

            invalidate()
        }
    }

    /**
     * 获取当前进度值
     */
    fun getProgress(): Int = currentProgress

    /**
     * 设置进度条颜色
     */
    fun setProgressColor(color: Int) {
        // Returns early only when the same solid color is already in use; otherwise any gradient
        // is dropped.
        if (progressColor == color && progressGradientModel == null)
            return

        progressColor = color
        progressGradientModel = null

        updatePaintShaders()
        invalidate()
    }

    /**
     * 设置进度条渐变色
     */
    fun setProgressGradient(gradientModel: GradientParser.GradientModel) {
        progressGradientModel = gradientModel

        updatePaintShaders()
        invalidate()
    }

    /**
     * 设置进度条扫描渐变色
     */
    fun setProgressSweepGradient(gradientModel: GradientParser.GradientModel) {
        // Sets type 2 on the passed model before storing it; this view builds a sweep shader from
        // any model, whatever its type.
        gradientModel.setGradientType(2)
        progressGradientModel = gradientModel

        updatePaintShaders()
        invalidate()
    }

    /**
     * 设置背景条颜色
     */
    override fun setBackgroundColor(color: Int) {
        // Overrides View.setBackgroundColor so that the color goes to the ring's background stroke
        // instead of the view background.
        if (backgroundColor == color && backgroundGradientModel == null)
            return

        backgroundColor = color
        backgroundGradientModel = null

        updatePaintShaders()
        invalidate()
    }

    /**
     * 设置背景条渐变色
     */
    fun setBackgroundGradient(gradientModel: GradientParser.GradientModel) {
        backgroundGradientModel = gradientModel

        updatePaintShaders()
        invalidate()
    }

    /**
     * 设置背景条扫描渐变色
     */
    fun setBackgroundSweepGradient(gradientModel: GradientParser.GradientModel) {
        gradientModel.setGradientType(2)
        backgroundGradientModel = gradientModel

        updatePaintShaders()
        invalidate()
    }

    /**
     * 扫描渐变时在进度起点绘制半圆的画笔
     */
    private val preCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val preRectF = RectF()

    /**
     * 动画到指定进度
     */
    private fun animateToProgress(targetProgress: Float) {
        // Skips when already at the target. Otherwise any running animation is cancelled, and the
        // new one starts from the displayed value, so an interrupted animation continues without a
        // jump.
        if (targetProgress == animatedProgress && currentProgress == targetProgress.toInt()) {
            return
        }

        progressAnimator?.cancel()

        progressAnimator = ValueAnimator.ofFloat(animatedProgress, targetProgress).apply {
            duration = animationDuration

            // On each frame, stores the value and redraws; a value that is not a Float is ignored.
            addUpdateListener { animation ->
                (animation.animatedValue as? Float)?.let {
                    animatedProgress = it

                    invalidate()
                }
            }

            start()
        }

        // The target is set at once, truncated to Int, so getProgress returns 80 for the whole of
        // a 20-to-80 animation.
        currentProgress = targetProgress.toInt()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops update callbacks from invalidating a detached view. animatedProgress jumps
        // to the target progress.
        progressAnimator?.cancel()
        progressAnimator = null
        animatedProgress = currentProgress.toFloat()
    }

    /**
     * Background drawables are discarded, so nothing is drawn behind the ring by the view
     * background.
     */
    override fun setBackground(background: Drawable?) {}
}
