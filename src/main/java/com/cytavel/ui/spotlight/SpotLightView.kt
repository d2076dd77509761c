/*
 * Draws a guide overlay that highlights one target view with a circular cut-out, a pulsing ring,
 * an arrow and a content panel showing an image or Lottie animation, and reports through callbacks
 * whether it could be shown. setup must run first to store the config and size the content views.
 * A show call then measures the target, rejects it if it is invalid, out of range or too large,
 * places every child, starts content loading and the pulse, and adds this view to the container.
 * The last target position is kept so unchanged repeats are skipped, and dismiss resets it.
 */
package com.cytavel.ui.spotlight

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.cytavel.imageloader.ImageLoaderManager
import com.cytavel.imageloader.ImageStrategy
import com.cytavel.imageloader.constant.Config
import com.cytavel.ui.R

/**
 * Positions are computed from screen coordinates and applied as x, y and translations inside this
 * view, so they match the target only when this view's origin sits at the screen's origin.
 */
class SpotLightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ISpotLightView {

    /**
     * The arrow sizes are in dp and are converted with dp2px on each show; the arrow height is
     * also the gap between the circle and the content panel.
     */
    companion object {
        /**中间箭头高度*/
        const val ARROW_HEIGHT = 47f

        /**中间箭头宽度*/
        const val ARROW_WIDTH = 20f
        const val TAG = "SpotLight"
    }

    /**SpotLight config*/
    private var spotLightViewConfig: SpotLightViewConfig? = null

    /**位置和尺寸*/
    private var currentLocationAndSize: Pair<IntArray, IntArray> = Pair(intArrayOf(-1, -1), intArrayOf(-1, -1))

    /**关闭按钮*/
    private var imgClose: ImageView? = null

    /**遮罩*/
    private var spotLightMaskView: SpotLightMaskView? = null

    /**静态引导遮挡*/
    private var spotLight: ImageView? = null

    /**动态引导遮挡*/
    private var spotLightDynamic: ImageView? = null

    /***点击事件监听**/
    private var listener: ISpotLightView.OnClickContentListener? = null

    /**聚光灯箭头*/
    private var spotLightArrow: ImageView? = null

    /**容器*/
    private var viewContainer: ViewGroup? = null

    /***图片形式的内容图**/
    private var safeRatioImageView: SafeRatioImageView? = null

    /**Lottie形式的内容图**/
    private var safeRatioLottieView: SafeRatioLottieView? = null

    /**加载Lottie*/
    private var safeRatioLottieViewLoading: SafeRatioLottieView? = null

    /**1.0到1.2的补间动画*/
    private var animator: ValueAnimator? = null

    /**Loading的lottie*/
    private var loadingComposition: LottieComposition? = null

    /**loading显示时机控制*/
    private var shouldShowLoading = true

    /**容器未测量时的默认高度*/
    private var defaultViewContainerHeight = 0

    /**动态引导开始偏移高度*/
    var headerRectOffset = 0

    /**动态引导结束偏移高度*/
    var footerRectOffset = 0

    /**是否严格校验可见区域*/
    var strictVisibleRect = false

    /**不检查目标是否在可显示范围内*/
    var abortRangeCheck = false

    /**
     * The spinner is made visible and its composition requested during construction, before setup
     * or any show call.
     */
    init {
        inflate(context, R.layout.hmui_spot_light, this)
        spotLightMaskView = findViewById(R.id.view_mask_spot_light)
        spotLight = findViewById(R.id.iv_spot_light)
        spotLightDynamic = findViewById(R.id.iv_spot_light_dynamic)
        spotLightArrow = findViewById(R.id.iv_spot_light_arrow)
        viewContainer = findViewById(R.id.viewContainer)
        safeRatioImageView = findViewById(R.id.iv_extra_explain)
        safeRatioLottieView = findViewById(R.id.lottie_view_extra_explain)
        imgClose = findViewById(R.id.iv_dismiss)
        safeRatioLottieViewLoading = findViewById(R.id.imgLoading)
        safeRatioLottieViewLoading?.visibility = VISIBLE
        showLoading(context)
    }

    /**
     * 初始化加载资源
     */
    private fun showLoading(context: Context) {
        // The asset loads asynchronously and is cached in loadingComposition for later shows; when
        // it arrives, the spinner plays only if shouldShowLoading is still true, so content that
        // finished first is not covered by a late spinner. On failure the spinner is hidden, and a
        // later showContentLoading makes it visible with nothing to play.
        LottieCompositionFactory.fromAsset(context, "spotlight_loading.json").addListener {
            loadingComposition = it
            if (shouldShowLoading) {
                safeRatioLottieViewLoading?.visibility = View.VISIBLE
                safeRatioLottieViewLoading?.setComposition(it)
                safeRatioLottieViewLoading?.playAnimation()
            } else {
                safeRatioLottieViewLoading?.visibility = View.GONE
            }
        }.addFailureListener {
            safeRatioLottieViewLoading?.visibility = View.GONE
        }
    }

    /**
     * 显示加载动画
     */
    private fun showContentLoading() {
        // The flag is set before the composition check so that, if the asset is still loading, the
        // listener in showLoading starts the spinner once it arrives.
        val loadingView = safeRatioLottieViewLoading ?: return
        shouldShowLoading = true
        loadingView.visibility = View.VISIBLE
        loadingComposition?.let {
            loadingView.setComposition(it)
            loadingView.playAnimation()
        }
    }

    /**
     * 停止加载动画
     */
    private fun hideContentLoading() {
        // Clearing the flag also keeps a still-pending spinner asset from playing when it finishes
        // loading.
        shouldShowLoading = false
        safeRatioLottieViewLoading?.cancelAnimation()
        safeRatioLottieViewLoading?.visibility = View.GONE
    }

    /**
     * 初始化参数
     */
    override fun setup(spotLightViewConfig: SpotLightViewConfig?) {
        // All three content views share the same ratios; when the config or a field is null the
        // defaults are a width-to-height ratio of 1.675 and a width of 0.89 of the screen.
        this.spotLightViewConfig = spotLightViewConfig
        safeRatioLottieView?.setWidthHeightRatio(spotLightViewConfig?.spotLightContentWidthHeightRatio ?: 1.675f)
        safeRatioImageView?.setWidthHeightRatio(spotLightViewConfig?.spotLightContentWidthHeightRatio ?: 1.675f)
        safeRatioLottieViewLoading?.setWidthHeightRatio(spotLightViewConfig?.spotLightContentWidthHeightRatio ?: 1.675f)
        safeRatioLottieView?.setWidthRatioBaseScreen(spotLightViewConfig?.spotLightContentWidthRatioBaseScreen ?: 0.89f)
        safeRatioImageView?.setWidthRatioBaseScreen(spotLightViewConfig?.spotLightContentWidthRatioBaseScreen ?: 0.89f)
        safeRatioLottieViewLoading?.setWidthRatioBaseScreen(spotLightViewConfig?.spotLightContentWidthRatioBaseScreen ?: 0.89f)
        // Estimates the panel height before it is measured: screen width × width ratio ÷
        // width-height ratio, e.g. 1080 × 0.89 ÷ 1.675 ≈ 573 px after truncation.
        defaultViewContainerHeight =
                (getScreenWidth(context) * (spotLightViewConfig?.spotLightContentWidthRatioBaseScreen
                        ?: 0.89f) / (spotLightViewConfig?.spotLightContentWidthHeightRatio
                        ?: 1.675f)).toInt()
    }

    /**
     * 设置点击事件监听器
     */
    override fun setOnClickContentListener(clickContentListener: ISpotLightView.OnClickContentListener?) {
        // Only one listener is kept; a new call replaces the previous one, and null leaves clicks
        // with no effect.
        this.listener = clickContentListener
    }

    override fun showAtTargetViewInContainerView(
        targetView: View?,
        containerView: ViewGroup?,
        successCallback: () -> Unit,
        failedCallback: (SpotLightError) -> Unit
    ) {
        // A missing config, meaning setup was never called, is reported as Invalid, and so is a
        // null target coming from the RecyclerView variant.
        if (spotLightViewConfig == null || targetView == null || containerView == null) {
            failedCallback.invoke(SpotLightError.Invalid)
            return
        }
        // isShown is false unless the target and all its ancestors are visible and the view is
        // attached to a window.
        if (!targetView.isShown) {
            failedCallback.invoke(SpotLightError.TargetViewIsNotShown)
            return
        }
        val screenHeight = getScreenHeight(context)
        val screenWidth = getScreenWidth(context)
        val locationAndSize = getLocationAndSize(targetView)
        // When the target's position and size match the last call exactly, the method returns
        // without invoking either callback, so repeated calls during scrolling or relayout do no
        // work. dismiss clears the last position, so a show after it always runs.
        if (currentLocationAndSize.first[0] == locationAndSize.first[0] &&
                currentLocationAndSize.first[1] == locationAndSize.first[1] &&
                currentLocationAndSize.second[0] == locationAndSize.second[0] &&
                currentLocationAndSize.second[1] == locationAndSize.second[1]
        ) {
            //位置和尺寸没有发生变化时不再重新对齐
            return
        }
        // The position is stored before any bounds check, so if the target fails here, the next
        // call at the same position returns silently without calling failedCallback again.
        currentLocationAndSize = locationAndSize
        // The center uses integer halving, e.g. left 100 and width 301 give 250.
        val centerX = locationAndSize.first[0] + locationAndSize.second[0] / 2
        val centerY = locationAndSize.first[1] + locationAndSize.second[1] / 2
        //是否需要做目标中心点是否处于可视范围内的校验
        if (!strictVisibleRect) {
            Log.d("homedialog", "非 严格模式 centerY:$centerY screenHeight $screenHeight")
            if (!abortRangeCheck) {
                //中心点有一方越界就直接回调
                if (centerX < 0 || centerX > screenWidth || centerY < 0 || centerY > screenHeight) {
                    failedCallback.invoke(SpotLightError.LocationOutOfBoundary)
                    return
                }
            }
        }

        //算出spotLight的底图应该设置的宽高
        val diameterValue = spotLightViewConfig?.spotLightFixedDiameterDp?.let {
            dp2px(context, it).toFloat()
        } ?: Math.sqrt(
            ((locationAndSize.second[0]) * (locationAndSize.second[0]) + (locationAndSize.second[1]) *
                    (locationAndSize.second[1])).toDouble()
        ).toFloat() * (spotLightViewConfig?.spotLightDiameterRatio ?: 1f)

        val radius = diameterValue / 2
        //严格模式下圆圈不能超出上下偏移后的可见范围
        if (strictVisibleRect) {
            Log.d("homedialog", "严格模式 centerY:$centerY radius $radius footerRectOffset $footerRectOffset")
            // The circle must lie between headerRectOffset from the top and footerRectOffset from
            // the bottom. With radius 250, header 100, footer 200 and a 2340 px screen, centerY
            // must be within 350..1890.
            if (centerY.toFloat() < radius + headerRectOffset) {
                failedCallback.invoke(SpotLightError.LocationOutOfBoundary)
                return
            }

            if (centerY.toFloat() > screenHeight - radius - footerRectOffset) {
                failedCallback.invoke(SpotLightError.LocationOutOfBoundary)
                return
            }
        }
        // spotLightOffset shifts the circle and everything placed from startX/startY, while the
        // bounds checks above use the unshifted center.
        val startX = centerX - radius + (spotLightViewConfig?.spotLightOffset?.get(0) ?: 0)
        val startY = centerY - radius + (spotLightViewConfig?.spotLightOffset?.get(1) ?: 0)
        // The layout diameter is truncated, while radius keeps its fraction for the mask and
        // arrow.
        val diameter = diameterValue.toInt()
        val arrowSize = dp2px(context, ARROW_HEIGHT)
        val arrowWidth = dp2px(context, ARROW_WIDTH)
        // The measured panel height is used once the panel has been laid out; before that, the
        // estimate from setup is used.
        val containerHeight = viewContainer?.measuredHeight?.takeIf { it > 0 } ?: defaultViewContainerHeight
        //圆圈、箭头和内容的总高度超过屏幕一半时无法展示
        if (diameter + arrowSize + containerHeight > screenHeight / 2) {
            failedCallback.invoke(SpotLightError.ContentNotEnough)
            return
        }
        // The static and pulsing circles share position and size, so the pulse scales around the
        // same center, since the default scale pivot is the view's center.
        spotLight?.x = startX
        spotLight?.y = startY
        spotLightDynamic?.x = startX
        spotLightDynamic?.y = startY
        spotLight?.layoutParams = spotLight?.layoutParams?.apply {
            width = diameter
            height = diameter
        }
        spotLightDynamic?.layoutParams = spotLightDynamic?.layoutParams?.apply {
            width = diameter
            height = diameter
        }
        // The mask hole is cut at the same top-left corner and radius as the circle images.
        spotLightMaskView?.updateCircleLocation(startX, startY, radius)
        // The side is chosen by the circle's top edge, not its center. In the upper half the arrow
        // and panel go below; otherwise the arrow is flipped 180° above the circle and the panel's
        // bottom meets the arrow's top.
        if (startY <= screenHeight / 2) {
            //圆圈在屏幕上半部分
            spotLightArrow?.translationX = startX + radius - arrowWidth / 2
            spotLightArrow?.translationY = startY + diameter
            spotLightArrow?.rotation = 0f
            viewContainer?.translationY = startY + diameter + arrowSize
            //关闭按钮向x轴负方向移动，固定位移
            imgClose?.translationX = -screenWidth * 0.05f
        } else {
            //圆圈在屏幕下半部分
            spotLightArrow?.translationX = startX + radius - arrowWidth / 2
            spotLightArrow?.translationY = startY - arrowSize
            spotLightArrow?.rotation = 180f
            viewContainer?.translationY = startY - arrowSize - containerHeight
            //关闭按钮向x轴负方向移动，固定位移
            imgClose?.translationX = -screenWidth * 0.05f
        }
        //显示内容Loading
        showContentLoading()
        //图片、Lottie
        when (spotLightViewConfig?.resourceStyle) {
            // The image request is issued and the spinner hidden right away, without waiting for
            // the image to arrive.
            SpotLightViewConfig.ResourceStyle.ImageResource -> {
                safeRatioImageView?.visibility = View.VISIBLE
                safeRatioImageView?.scaleType = ImageView.ScaleType.FIT_XY
                val strategy = ImageStrategy.Builder()
                        .setScale(Config.SCALE.FIT_CENTER)
                        .build(spotLightViewConfig?.resourceUrl)
                ImageLoaderManager.loadImage(strategy, safeRatioImageView!!)
                safeRatioLottieView?.visibility = View.GONE
                hideContentLoading()
            }
            SpotLightViewConfig.ResourceStyle.LottieResource -> {
                safeRatioLottieView?.scaleType = ImageView.ScaleType.FIT_XY
                safeRatioLottieView?.visibility = View.VISIBLE
                // This stops any animation left from a previous show before the new URL loads.
                safeRatioLottieView?.cancelAnimation()
                //Lottie加载失败回调
                safeRatioLottieView?.setFailureListener {
                    failedCallback.invoke(SpotLightError.LottieLoadFailed)
                    hideContentLoading()
                }
                safeRatioLottieView?.let { lottieView ->
                    lottieView.loadUrlCache(spotLightViewConfig?.resourceUrl)?.addListener {
                        safeRatioLottieView?.background = null
                        hideContentLoading()
                    }?.addFailureListener {
                        hideContentLoading()
                    }
                }
                // INVISIBLE keeps the image view's space in the layout while the Lottie view is
                // shown.
                safeRatioImageView?.visibility = View.INVISIBLE
            }
            else -> Unit
        }
        // Codes passed to the listener: 2 for a background tap, 3 for the close button, 0 for
        // either circle and 1 for the content panel. The handlers are set again on every show.
        setOnClickListener { listener?.onDismiss(this, 2) }
        imgClose?.setOnClickListener { listener?.onDismiss(this, 3) }
        spotLight?.setOnClickListener { listener?.onClick(this, 0) }
        spotLightDynamic?.setOnClickListener { listener?.onClick(this, 0) }
        safeRatioImageView?.setOnClickListener { listener?.onClick(this, 1) }
        safeRatioLottieView?.setOnClickListener { listener?.onClick(this, 1) }
        //动画
        showAnimator()
        visibility = View.VISIBLE
        // The view is added only when the container has no view tagged R.id.layout_spot_light, and
        // success is reported only on that add. Repositioning a view that is already in the
        // container, or showing while another tagged view exists, ends with no callback.
        if (containerView.findViewWithTag<SpotLightView>(R.id.layout_spot_light) == null) {
            //把spotlight容器页添加到参数中指定的视图容器中。
            tag = R.id.layout_spot_light
            containerView.addView(this)
            successCallback.invoke()
        }
    }

    override fun showAtRecyclerViewInContainerView(
        recyclerView: RecyclerView?,
        position: Int,
        containerView: ViewGroup?,
        successCallback: () -> Unit,
        failedCallback: (SpotLightError) -> Unit
    ) {
        // findViewByPosition returns null when the position is not currently laid out, which
        // becomes an Invalid failure.
        val targetView = recyclerView?.layoutManager?.findViewByPosition(position)

        showAtTargetViewInContainerView(targetView,containerView,successCallback,failedCallback)
    }

    /**
     * 隐藏并停止动画
     */
    override fun dismiss() {
        // Hides the view, stops the pulse and takes the view out of its container with its last
        // position, so a later show for the same target adds it again and reports success.
        visibility = View.GONE
        currentLocationAndSize = Pair(intArrayOf(-1, -1), intArrayOf(-1, -1))
        (parent as? ViewGroup)?.removeView(this)
        try {
            animator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onDestroy() {}

    /**
     * 获取目标View在屏幕上的位置和尺寸，横坐标不超过其在窗口中的横坐标
     */
    private fun getLocationAndSize(targetView: View?): Pair<IntArray, IntArray> {
        // A null target yields a zero location and size; the show path rejects null before calling
        // this.
        if (targetView == null) {
            return Pair(intArrayOf(0, 0), intArrayOf(0, 0))
        }
        val location = IntArray(2)
        val rectLocationInWindow = IntArray(2)
        targetView.getLocationOnScreen(location)
        targetView.getLocationInWindow(rectLocationInWindow)
        // The screen x is lowered to the window x when it is larger, while y stays in screen
        // coordinates; sizes are measured values, so an unmeasured target gives 0.
        if (location[0] > rectLocationInWindow[0]) {
            location[0] = rectLocationInWindow[0]
        }
        val size = intArrayOf(targetView.measuredWidth, targetView.measuredHeight)
        return Pair(location, size)
    }

    /**
     * 执行动画
     */
    private fun showAnimator() {
        // This guard stops repeated shows from stacking animators; dismiss cancels the running
        // one, so the next show builds a new one.
        if (animator != null && animator!!.isRunning) {
            return
        }
        //动画1.0-1.2的变化
        animator = ValueAnimator.ofFloat(1.0f, 1.2f)
        animator?.duration = 1000
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.repeatMode = ValueAnimator.RESTART
        animator?.interpolator = DecelerateInterpolator(0.8f)
        animator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // 更新变化
            spotLightDynamic?.scaleX = value
            spotLightDynamic?.scaleY = value
            // Alpha falls linearly as the ring grows: 1.0 gives alpha 1, 1.1 gives 0.5 and 1.2
            // gives 0, so each pulse fades out at full size.
            spotLightDynamic?.alpha = 5 * (1.2f - value)
        }
        animator?.start()
    }

    /**
     * 获取屏幕宽高
     */
    fun getScreenWidth(context: Context): Int {
        val display = context.resources.displayMetrics
        return display.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val display = context.resources.displayMetrics
        return display.heightPixels
    }

    /**
     * The result is truncated, e.g. 47 dp at density 2.75 gives 129.25, which becomes 129 px.
     */
    fun dp2px(context: Context, dpVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal, context.resources.displayMetrics
        ).toInt()
    }
}
