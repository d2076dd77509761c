/*
 * Adapts the module's image-loading interface to Glide. Each method turns its inputs into Glide
 * request options, starts one request and reports the outcome through the supplied callback. The
 * loader keeps no state between calls. Sizes that are not positive or equal Int.MIN_VALUE are
 * treated as unset, and Glide then loads the original size.
 */
package com.cytavel.library_wkaotu.bridges

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.cytavel.magiccube.v2.configs.IWKImageLoader
import com.cytavel.magiccube.v2.configs.WKBitmapLoadCallback
import com.cytavel.magiccube.v2.configs.WKDrawableLoadCallback
import com.cytavel.magiccube.v2.configs.WKDrawableResult
import com.cytavel.magiccube.v2.configs.WKImageLoadCallback
import com.cytavel.magiccube.v2.configs.WKImageOptions
import com.cytavel.magiccube.v2.configs.WKPreloadCallback

class WKImageLoaderGlide4Impl: IWKImageLoader {

    /**
     * The request is bound to the ImageView through Glide.with(imageView), so Glide cancels it
     * when the view's host goes away.
     */
    override fun loadIntoImageView(
        context: Context,
        url: String,
        imageView: ImageView,
        options: WKImageOptions,
        callback: WKImageLoadCallback?
    ) {
        var requestOptions = RequestOptions()
        if (options.dontTransform) {
            requestOptions = requestOptions.dontTransform()
        }
        // This check runs after dontTransform, so a positive blur radius still blurs even when
        // dontTransform is set. A radius of 0 or less skips the blur, and sampling keeps its
        // default of 2.
        if (options.blurRadius > 0f) {
            requestOptions = requestOptions.transform(Glide4BlurTransformation(context, options.blurRadius))
        }
        Glide.with(imageView)
            .load(url)
            .apply(requestOptions)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    callback?.onError(e)
                    // Returning false lets Glide go on to its normal failure handling on the
                    // target instead of treating the event as consumed.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    callback?.onSuccess()
                    // Returning false still lets the target below receive the drawable; the
                    // callback only learns that loading succeeded.
                    return false
                }
            })
            .into(object : ImageViewTarget<Drawable>(imageView) {
                override fun setResource(resource: Drawable?) {
                    // Glide may pass null here, for example when the request is cleared, which
                    // blanks the view.
                    imageView.setImageDrawable(resource)
                }
            })
    }

    override fun loadDrawable(
        context: Context,
        url: String,
        options: WKImageOptions,
        callback: WKDrawableLoadCallback
    ) {
        var requestOptions = RequestOptions()
        if (options.dontTransform) {
            requestOptions = requestOptions.dontTransform()
        }
        // The override is applied only when both sides are positive. For example, width 200 with
        // height 0 skips it, and the target's default size makes Glide load the original size.
        if (options.width != Int.MIN_VALUE && options.height != Int.MIN_VALUE && options.width > 0 && options.height > 0) {
            requestOptions = requestOptions.override(options.width, options.height)
        }
        // With no view involved, the request follows the context's lifecycle and delivers the
        // result to a CustomTarget.
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(object : CustomTarget<Drawable>() {

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    val isGif = resource is com.bumptech.glide.load.resource.gif.GifDrawable
                    // The GIF is started before it is handed out, so the caller receives an
                    // animating drawable and the isGif flag tells it so.
                    if (isGif) {
                        (resource as com.bumptech.glide.load.resource.gif.GifDrawable).start()
                    }
                    callback.onResult(WKDrawableResult(resource, isGif))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // The callback gets null, because this target receives no exception detail.
                    callback.onError(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun loadBitmap(
        context: Context,
        url: String,
        callback: WKBitmapLoadCallback
    ) {
        // asBitmap makes Glide decode to a Bitmap with no transforms or size override, so the
        // original size is used.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.onResult(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.onError(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun preload(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        callback: WKPreloadCallback
    ) {
        // Caching all disk data at IMMEDIATE priority fills the cache before the image is shown.
        // The listener only reports the outcome, because preload has no target of its own.
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    callback.onFailed()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    callback.onSuccess()
                    return false
                }
            })
            .preload(mapSize(width), mapSize(height))
    }

    /**
     * Int.MIN_VALUE is Glide's original-size marker, so mapSize(0) and mapSize(-5) preload at full
     * size while mapSize(300) stays 300.
     */
    private fun mapSize(value: Int): Int {
        return if (value == Int.MIN_VALUE || value <= 0) Int.MIN_VALUE else value
    }
}
