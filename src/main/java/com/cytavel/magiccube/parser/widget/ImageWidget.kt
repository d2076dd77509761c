/*
 * Renders an image node from a template-bound view model into a BorderImageView created by the
 * view engine. render resolves the source, adjust flag, blur radius and fit mode from the
 * template. It then hands loading to the image loader held by MagicCube, either as a single
 * attempt or as a bounded retry chain, depending on hasEnableImageRetry. Retry chains share state
 * with render through a view tag that holds the source currently wanted, so a chain stops once a
 * newer source replaces it. The scale type from fit is set last and overrides any scale type set
 * earlier in the same render.
 */
package com.cytavel.magiccube.parser.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.ImageViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.utils.YogaUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.configs.WKImageLoadCallback
import com.cytavel.magiccube.v2.configs.WKImageOptions
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.BorderImageView

/**
 * 图片组件
 *
 */
class ImageWidget(context: Context) : BaseWidget<BorderImageView>(context) {

    /**
     * Tag key under which the requested source is stored on the view; the retry methods compare it
     * with their own src to detect that a later render asked for a different image.
     */
    val srcImageKey = -439023145

    override fun initView(): BorderImageView {
        // 通过 ViewEngine 创建
        return viewEngine.createImageView(context) as BorderImageView
    }

    /**
     * The base render runs first; models that are not ImageViewModel then return without touching
     * the image.
     */
    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)

        val model = baseViewModel as? ImageViewModel ?: return

        val src = template.getValue(model.src).stringValue()
        // A null or blank source hides the view with INVISIBLE, which keeps its layout space, and
        // returns before fit is read, so the previous scale type is left in place.
        if (src.isNullOrBlank()) {
            view.visibility = View.INVISIBLE
            return
        }

        view.visibility = View.VISIBLE

        val adjust =  template.getValue(model.adjust).boolValue() ?: false
        // Missing or non-numeric values fall back to 0f; for example "4.5" gives 4.5f and "abc"
        // gives 0f.
        val blurRadius = template.getValue(model.blurRadius).stringValue()?.toFloatOrNull() ?: 0f

        if (src.isNotBlank()) {
            // In adjust mode the view takes its bounds from the image and stretches with FIT_XY,
            // though the fit step at the end of render replaces that scale type.
            if (adjust) {
                view.adjustViewBounds = true
                view.scaleType = ImageView.ScaleType.FIT_XY
                // With an Activity context nothing is loaded once that Activity is destroyed; any
                // other context loads directly.
                if (context is Activity) {
                    if (!DSLParser.isDestroy(context as Activity)) {
                        if (hasEnableImageRetry()) {
                            // The wanted source must be recorded before the chain starts, because
                            // the retry method returns at once if the tag does not match src.
                            view.setTag(srcImageKey, src)
                            doRenderAdjustImageByRetry(context, src, blurRadius, 0)
                        } else {
                            loadAdjustImageOnce(context, src, blurRadius)
                        }
                    }
                } else {
                    if (hasEnableImageRetry()) {
                        view.setTag(srcImageKey, src)
                        doRenderAdjustImageByRetry(context, src, blurRadius, 0)
                    } else {
                        loadAdjustImageOnce(context, src, blurRadius)
                    }
                }
            } else {
                // Only the non-adjust path passes the yoga node, src and the model's layout to the
                // aspect-ratio update before loading.
                YogaUtils.updateAspectRatio(nodeAdapter?.yogaNode, src, baseViewModel.layout)
                if (context is Activity) {
                    if (!DSLParser.isDestroy(context as Activity)) {
                        if (hasEnableImageRetry()) {
                            view.setTag(srcImageKey, src)
                            doRenderDefaultImageByRetry(context, src, blurRadius, 0)
                        } else {
                            loadDefaultImageOnce(context, src, blurRadius)
                        }
                    }
                } else {
                    if (hasEnableImageRetry()) {
                        view.setTag(srcImageKey, src)
                        doRenderDefaultImageByRetry(context, src, blurRadius, 0)
                    } else {
                        loadDefaultImageOnce(context, src, blurRadius)
                    }
                }

            }
        }

        // ScaleType
        val fit = template.getValue(model.fit).stringValue()
        if (fit.isNullOrBlank()) {
            // 默认模式（无 fit）: aspectFit
            view.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            // Unknown fit values fall back to FIT_CENTER, the same result as having no fit.
            when (fit) {
                "aspectFit" -> view.scaleType = ImageView.ScaleType.FIT_CENTER
                "fill" -> view.scaleType = ImageView.ScaleType.FIT_XY
                "cover" -> view.scaleType = ImageView.ScaleType.CENTER_CROP
                "contain" -> view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                else -> view.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }

    /**
     * A single attempt with GIF autoplay; a failure is ignored and markDirty runs only on success.
     */
    private fun loadDefaultImageOnce(context: Context, src: String, blurRadius: Float) {
        MagicCube.getImageLoader()?.loadIntoImageView(
            context = context,
            url = src,
            imageView = view,
            options = WKImageOptions(blurRadius = blurRadius, autoPlayGif = true),
            callback = object : WKImageLoadCallback {
                override fun onSuccess() {
                    markDirty()
                }

                override fun onError(throwable: Throwable?) {
                }
            }
        )
    }

    private fun loadAdjustImageOnce(context: Context, src: String, blurRadius: Float) {
        MagicCube.getImageLoader()?.loadIntoImageView(
            context = context,
            url = src,
            imageView = view,
            options = WKImageOptions(blurRadius = blurRadius, autoPlayGif = true),
            callback = object : WKImageLoadCallback {
                override fun onSuccess() {
                    markDirty()
                }

                override fun onError(throwable: Throwable?) {
                }
            }
        )
    }

    /**
     * Loads run for retryCount 0, 1 and 2, so a chain makes at most three attempts; each failure
     * calls this method again with retryCount + 1.
     */
    private fun doRenderDefaultImageByRetry(
        context: Context,
        src: String,
        blurRadius: Float,
        retryCount: Int = 0
    ) {
        if (!UIUtils.contextIsValid(context)) return
        // The chain stops if the context is no longer valid or a newer render stored a different
        // source under srcImageKey.
        if (view.getTag(srcImageKey) != src) return
        if (retryCount > 2) return

        MagicCube.getImageLoader()?.loadIntoImageView(
            context = context,
            url = src,
            imageView = view,
            options = WKImageOptions(blurRadius = blurRadius, autoPlayGif = true),
            callback = object : WKImageLoadCallback {
                // Unlike the adjust chain, success marks dirty without rechecking the tag.
                override fun onSuccess() {
                    markDirty()
                }

                override fun onError(throwable: Throwable?) {
                    // retry
                    tryCatch {
                        doRenderDefaultImageByRetry(context, src, blurRadius, retryCount + 1)
                    }
                }
            }
        )
    }

    private fun doRenderAdjustImageByRetry(
        context: Context,
        src: String,
        blurRadius: Float,
        retryCount: Int = 0
    ) {
        if (!UIUtils.contextIsValid(context)) return
        if (view.getTag(srcImageKey) != src) return
        if (retryCount > 2) return

        MagicCube.getImageLoader()?.loadIntoImageView(
            context = context,
            url = src,
            imageView = view,
            options = WKImageOptions(blurRadius = blurRadius, autoPlayGif = true),
            callback = object : WKImageLoadCallback {
                override fun onSuccess() {
                    // Marks dirty only while this source is still the one wanted, so a late
                    // success from a stale request is dropped.
                    if (view.getTag(srcImageKey) == src) {
                        markDirty()
                    }
                }

                override fun onError(throwable: Throwable?) {
                    // retry
                    tryCatch {
                        doRenderAdjustImageByRetry(context, src, blurRadius, retryCount + 1)
                    }
                }
            }
        )
    }
}
