/*
 * Sizes a Lottie view either from a fraction of the screen width or from a ratio applied to the
 * parent's measure specs, and can clip its drawing to a rounded rectangle. The values come from
 * the HMUI_SafeRatioView attributes or from the setters. onSizeChanged keeps the rectangle matched
 * to the view's bounds, and draw rebuilds the clip path from it on every frame.
 */
package com.cytavel.ui.spotlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import com.cytavel.ui.R

/**
 * 宽高比/宽占屏幕的比例设置View
 */
class SafeRatioLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SafeLottieAnimationView(context, attrs, defStyle) {
    /**
     * Used as the height-to-width factor in measureOnRatio and as the divisor in
     * measureOnScreenRatio; 0 means unset.
     */
    private var widthHeightRatio = 0f
    /**
     * Fraction of the screen width taken as the view's width; 0 turns off screen-based sizing.
     */
    private var widthRatioBaseScreen = 0f
    private var radiusRadius = 0
    /**
     * The path and the rectangle are created only when the cornerRadius attribute is above 0;
     * while they are null, draw skips clipping.
     */
    private var radiusPath: Path? = null
    private var radiusPaint: Paint? = null
    private var radiusRectF: RectF? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HMUI_SafeRatioView)
        widthHeightRatio = a.getFloat(R.styleable.HMUI_SafeRatioView_ratio, 0.0f)
        widthRatioBaseScreen =
            a.getFloat(R.styleable.HMUI_SafeRatioView_widthRatioBaseScreen, 0.0f)
        radiusRadius = a.getDimensionPixelSize(R.styleable.HMUI_SafeRatioView_cornerRadius, 0)
        a.recycle()
        if (radiusRadius > 0) {
            radiusPath = Path()
            radiusPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            radiusPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            radiusRectF = RectF()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Screen-based sizing needs both ratios to be non-zero and a positive screen width. That
        // condition also keeps measureOnScreenRatio from dividing by zero.
        if ((widthRatioBaseScreen == 0f || widthHeightRatio == 0f || getScreenWidth(context) <= 0)) {
            measureOnRatio(widthMeasureSpec, heightMeasureSpec)
        } else {
            measureOnScreenRatio()
        }
    }

    /**
     * The parent's specs are ignored. For example, a 1080 px screen, a fraction of 0.5 and a ratio
     * of 2 give a width of 540 and a height of 540 / 2 = 270.
     */
    private fun measureOnScreenRatio() {
        // 屏宽的相应比例
        val width: Float = getScreenWidth(context) * widthRatioBaseScreen
        // 高度根据设置的比率和screenWidth算出的
        val height = (width * 1f / widthHeightRatio).toInt()
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    private fun measureOnRatio(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取宽/高的模式
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // 获取宽/高的尺寸
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec

        // 如果宽/高有一个是精确的值：wrap ; 一个是精确的值：(宽/高) 或 精确的值：精确的值 , 那么按照此精确的值和比率来设置另一个没有精确的值
        // 1.如果宽度已经精确，那么就把宽度作为基数根据比率计算高度
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY && widthHeightRatio != 0f) {
            // Example: width EXACTLY 300, height AT_MOST and ratio 0.75 give a height of (225 +
            // 0.5) to Int = 225, so the 0.5 rounds to the nearest pixel.
            heightSpec = MeasureSpec.makeMeasureSpec(
                (widthSpecSize * widthHeightRatio + 0.5f).toInt(),
                MeasureSpec.EXACTLY
            )
        } else if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // 2 如果宽度不精确而且高度精确,那么就按照高度和比率设置宽度
            if (widthHeightRatio != 0f) {
                // Example: height EXACTLY 200, width AT_MOST and ratio 0.5 give a width of 200 /
                // 0.5 + 0.5 = 400.5, which truncates to 400.
                widthSpec = MeasureSpec.makeMeasureSpec(
                    (heightSpecSize / widthHeightRatio + 0.5f).toInt(),
                    MeasureSpec.EXACTLY
                )
            } else {
                // 如果比率为0,高度保持父布局给定的精确值
                heightSpec = MeasureSpec.makeMeasureSpec(
                    heightSpecSize,
                    MeasureSpec.EXACTLY
                )
            }
        } else if (widthHeightRatio != 0f || heightSpecMode != MeasureSpec.EXACTLY) {
            // 3 其余情况,高度以宽度为标准
            heightSpec = MeasureSpec.makeMeasureSpec(
                (widthSpecSize * widthHeightRatio + 0.5f).toInt(),
                MeasureSpec.EXACTLY
            )
        }
        // In case 3, even two exact specs lose their height when the ratio is non-zero; for
        // example, 300 by 500 at ratio 0.5 is measured as 300 by 150.
        setMeasuredDimension(widthSpec, heightSpec)
    }

    /**
     * 设置高/宽的比值
     *
     * @param widthHeightRatio
     */
    fun setWidthHeightRatio(widthHeightRatio: Float) {
        // Requests a layout so the value applies on the next measure pass.
        this.widthHeightRatio = widthHeightRatio
        requestLayout()
    }

    /**
     * 设置宽度占屏幕宽度的比例
     *
     * @param widthRatioBaseScreen
     */
    fun setWidthRatioBaseScreen(widthRatioBaseScreen: Float) {
        this.widthRatioBaseScreen = widthRatioBaseScreen
        // Setting 0 makes the next measure pass fall back to measureOnRatio.
        requestLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (radiusRectF == null) return
        // 刷新圆角区域
        radiusRectF!!.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun draw(canvas: Canvas) {
        // 构建圆角路径
        val radiusPath = genRadiusPath()
        if (radiusPath != null) {
            // The save and restore pair keeps the clip from affecting later drawing on the canvas.
            // super.draw covers both background and animation, so both are rounded.
            canvas.save()
            canvas.clipPath(radiusPath)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    private fun genRadiusPath(): Path? {
        if (radiusPath == null) return null
        // Cleared first so the previous frame's round rect is not added again.
        radiusPath!!.reset()
        if (radiusRectF != null) {
            radiusPath!!.addRoundRect(
                radiusRectF!!,
                radiusRadius.toFloat(),
                radiusRadius.toFloat(),
                Path.Direction.CW
            )
        }
        return radiusPath
    }

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
