/*
 * Draws a small spinner made of mLineCount short rounded strokes set around the center of a fixed
 * 16 dp square, each painted with a color blended between the start and end colors. A
 * ValueAnimator started in the constructor steps mStartIndex and invalidates, so onDraw shifts
 * which color lands on which stroke and the fade appears to rotate. Detaching from the window
 * drops a running animator and sets restartOnAttach; reattaching then builds a new animator, while
 * stopAnimation clears that flag.
 */
package com.cytavel.ui.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import com.cytavel.ui.R
import kotlin.math.min

/**
 * HMUICheckboxLoading
 *
 * <p>{'关键属性如下'}</p>
 *
 * {@link R.styleable#HMUIChrysanthemumView_startColor 色盘开始颜色值}
 *
 * {@link R.styleable#HMUIChrysanthemumView_endColor 色盘结束颜色}
 *
 * {@link R.styleable#HMUIChrysanthemumView_lineCount 色盘划分颜色个数}
 */
class HMUICheckBoxLoading : View {
    private val TAG = "HMUIChrysanthemumView"

    /**
     * 画笔
     */
    private lateinit var mBgPaint: Paint

    /**
     * 画笔颜色值
     */
    private lateinit var mColors: Array<Int?>
    private var mLineCount = 12

    //色盘开始颜色值
    private var mStartColor = Color.parseColor("#FFBCC4CC")
    //色盘结束颜色值
    private var mEndColor = Color.parseColor("#00BCC4CC")

    /**
     * 动画过程中开始的下标
     */
    private var mStartIndex = 0
    private var mValueAnimator: ValueAnimator? = null

    /**
     * 整体高，宽
     */
    private var mHeight: Int = 0
    private var mWidth: Int = 0

    /**
     * 指针长度，宽度
     */
    private var mLineLength: Int = 0
    private var mLineBold: Int = 0

    /**
     * 动画是否已经开始
     */
    private var isAnimationStart = false

    /**
     * 分离时动画正在运行，重新附加时需要重启
     */
    private var restartOnAttach = false

    /**
     * The order matters: loadAttrs may change mLineCount, which initColor uses to size mColors,
     * and onDraw reads mColors, so the colors must exist before the animation first invalidates.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        loadAttrs(context, attrs)
        initPaint()
        initColor()
        startAnimation(900)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Fills mColors from the end color toward the start color: with 12 lines, index 0 gets
     * fraction 12/12 (the end color) and index 11 gets 1/12, so fraction 0, the pure start color,
     * is never used.
     */
    private fun initColor() {
        val argbEvaluator = ArgbEvaluator()
        var lineCount = mLineCount
        mColors = arrayOfNulls(mLineCount)
        while (lineCount > 0) {
            val fraction = lineCount.toFloat() / mLineCount
            mColors[mLineCount - lineCount] =
                argbEvaluator.evaluate(fraction, mStartColor, mEndColor) as Int
            lineCount--
        }
    }

    //加载xml中的属性
    private fun loadAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HMUIChrysanthemumView)
        mStartColor =
            typedArray.getColor(R.styleable.HMUIChrysanthemumView_startColor, mStartColor)
        mEndColor = typedArray.getColor(R.styleable.HMUIChrysanthemumView_endColor, mEndColor)
        mLineCount = typedArray.getInt(R.styleable.HMUIChrysanthemumView_lineCount, mLineCount)
        typedArray.recycle()
    }

    //初始化画笔
    private fun initPaint() {
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.strokeJoin = Paint.Join.ROUND
        mBgPaint.strokeCap = Paint.Cap.ROUND
    }

    //测量view，固定为16dp
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both measure specs are ignored, and the size is always 16 dp; at density 3 that is 48
        // px, giving strokes 8 px long and, with 12 lines, 4 px wide.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = dp2px(context, 16f)
        mHeight = dp2px(context, 16f)

        //将其看成一个正方形,指针长度占边长的1/6
        mHeight = min(mWidth, mHeight)
        mWidth = min(mWidth, mHeight)
        mLineLength = mWidth / 6
        mLineBold = mWidth / mLineCount
        mBgPaint.strokeWidth = mLineBold.toFloat()
        setMeasuredDimension(mWidth, mHeight)
    }

    //获取view的宽和高
    private fun getViewSize(defaultSize: Int, measureSpec: Int): Int {
        val viewSize: Int
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            MeasureSpec.UNSPECIFIED -> viewSize = defaultSize
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> viewSize = size
            else -> viewSize = defaultSize
        }
        return viewSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = mWidth / 2f
        val centerY = mWidth / 2f
        val rotateAngle = 360f / mLineCount
        // Rotating once before the loop puts the first stroke one step (30 degrees for 12 lines)
        // past the top; each pass then draws a vertical stroke starting half a stroke width below
        // the top edge and rotates again.
        canvas.rotate(rotateAngle, centerX, centerY)
        for (i in 0 until mLineCount) {

            //根据当前滚动角度确定索引
            val position = (i + mStartIndex) % mLineCount
            mBgPaint.color = mColors[position]!!
            canvas.drawLine(
                centerX,
                mLineBold / 2f,
                centerX,
                mLineBold / 2f + mLineLength,
                mBgPaint
            )
            canvas.rotate(rotateAngle, centerX, centerY)
        }
    }

    //开始动画
    private fun startAnimation(duration: Int) {
        // The animator counts from mLineCount down to 0 in each 900 ms cycle and repeats forever,
        // and an existing animator is reused rather than rebuilt. The listener invalidates only
        // when the integer value changes, so each cycle redraws about mLineCount+1 times rather
        // than on every frame.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofInt(mLineCount, 0)
            mValueAnimator!!.duration = duration.toLong()
            mValueAnimator!!.setTarget(0)
            mValueAnimator!!.repeatCount = ValueAnimator.INFINITE
            mValueAnimator!!.interpolator = LinearInterpolator()
            mValueAnimator!!.addUpdateListener { valueAnimator ->
                if (mStartIndex != valueAnimator.animatedValue as Int) {
                    mStartIndex = valueAnimator.animatedValue as Int
                    Log.i(TAG, "--> invalidate")
                    invalidate()
                }
            }
        }
        mValueAnimator!!.start()
        isAnimationStart = true
    }

    //停止动画
    fun stopAnimation() {
        // Clearing the flag keeps a later detach and reattach from restarting a stopped spinner,
        // and the animator object itself is kept.
        restartOnAttach = false
        mValueAnimator?.let {
            it.removeAllListeners()
            it.cancel()
            isAnimationStart = false
        }
    }

    //是否启动了动画
    private fun isAnimationStart(): Boolean {
        return isAnimationStart
    }

    //取消view和动画的绑定
    private fun detachView() {
        mValueAnimator?.let {
            it.removeAllListeners()
            it.cancel()
            // Dropping the animator makes the next startAnimation build a fresh one.
            mValueAnimator = null
            isAnimationStart = false
        }
    }

    //转换成像素
    fun dp2px(context: Context, dpVal: Float): Int {
        // Scales by display density and truncates toward zero, so 16 dp at density 1.33 gives
        // 21.28, which becomes 21 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal,
            context.resources.displayMetrics
        ).toInt()
    }


    //当view从窗口分离,取消动画
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // detachView drops the animator; onAttachedToWindow builds a new one if it was running.
        if (isAnimationStart()) {
            restartOnAttach = true
            detachView()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (restartOnAttach) {
            restartOnAttach = false
            startAnimation(900)
        }
    }
}
