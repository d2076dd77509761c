/*
 * Turns an image source (a URL or a resource id) plus an ImageStrategy into a Glide
 * RequestOptions. Either builder feeds the private constructor, which copies the strategy's scale,
 * radii, placeholder, error, loop-count and flag values into read-only fields. The deprecated
 * Builder first packs its own fields into an ImageStrategy and then goes through Builder2, so
 * every path ends in the same constructor. The requestOptions getter is the one place these fields
 * become Glide options: it picks options from the scale, then blur, then the extra transforms
 * gathered by addTransForm.
 */
package com.cytavel.imageloader

import android.graphics.Bitmap

import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.cytavel.imageloader.constant.Config.SCALE
import com.cytavel.imageloader.transform.BlurTransformation
import com.cytavel.imageloader.transform.CropSquareTransformation

import kotlin.jvm.JvmStatic

/**
 * 本类用于定义每个指定对象的加载策略
 * @see ImageStrategy
 */
class ImageRequestStrategy private constructor(builder: ImageRequestStrategy.Builder2) {
    /**
     * Only the URL and resource id come from the builder directly; every other setting comes from
     * its ImageStrategy.
     */
    val imageUrl: String? = builder.imageUrl
    val imageRes: Int = builder.imageRes
    val isFormat: Boolean
    val isCacheOnly: Boolean
    private val cornersRadius: Int
    val scale: SCALE
    private val blurRadius: Int
    val placeholder: Int
    val errorRes: Int
    val loopCount: Int
    var imageStrategy: ImageStrategy?
    private val transformList = ArrayList<Transformation<Bitmap>>()

    /**
     * Copies each setting out of the strategy once, so replacing imageStrategy later leaves these
     * read-only values unchanged.
     */
    init {
        this.imageStrategy = builder.imageStrategy
        scale = builder.imageStrategy.scale
        loopCount = builder.imageStrategy.loopCount
        isFormat = builder.imageStrategy.isFormat
        isCacheOnly = builder.imageStrategy.isCacheOnly
        cornersRadius = builder.imageStrategy.cornersRadius
        blurRadius = builder.imageStrategy.blurRadius
        errorRes = builder.imageStrategy.errorRes
        placeholder = builder.imageStrategy.placeholder
    }

    /**
     * Appends in call order to a list owned by this instance; requestOptions walks the list on
     * every read.
     */
    fun addTransForm(transform: Transformation<Bitmap>) {
        transformList.add(transform)
    }

    /**
     * Builds a fresh RequestOptions on every access, with nothing cached. For FIT_CENTER with
     * cornersRadius 8 it chains FitCenter then RoundedCorners(8); with radius 0 it uses Glide's
     * shared fitCenterTransform options.
     */
    val requestOptions: RequestOptions get() {
        var options: BaseRequestOptions<*> = RequestOptions()
        if (scale == SCALE.FIT_CENTER) {
            options = if (cornersRadius > 0)
                options.transform(FitCenter(), RoundedCorners(cornersRadius))
            else
                RequestOptions.fitCenterTransform()
        } else if (scale == SCALE.CENTER_CROP) {
            if (cornersRadius > 0)
                options.transform(CenterCrop(), RoundedCorners(cornersRadius))
            else
                options = RequestOptions.centerCropTransform()
        } else if (scale == SCALE.CIRCLE_CORP) {
            // The circle crop ignores cornersRadius.
            options = RequestOptions.bitmapTransform(CircleCrop())
        } else if (scale == SCALE.SQUARE_CROP) {

            if (cornersRadius > 0)
                options.transform(CropSquareTransformation(), RoundedCorners(cornersRadius))
            else
                options = options.transform(CropSquareTransformation())
        }
        // Blur is considered only for a radius above zero, after the scale branch has chosen its
        // options.
        if (blurRadius > 0) {
            options = options.transform(BlurTransformation(blurRadius))
        }
        for (transformation in transformList) {
            options.transform(transformation)
        }
        return options as RequestOptions
    }

    /**
     * Mutable data class whose defaults match an empty request: CENTER_CROP, no blur or corners,
     * and loopCount -1.
     */
    @Deprecated(message = "设计有点问题 建议使用builder2")
    data class Builder(
            val imageUrl: String? = null,
            var format: Boolean = false,
            var isCacheOnly: Boolean = false,
            var placeholder: Int = 0,
            val imageRes: Int = 0,
            var errorRes: Int = 0,
            var cornersRadius: Int = 0,
            var scale: SCALE = SCALE.CENTER_CROP,
            var blurRadius: Int = 0,
            var loopCount: Int = -1
    ) {
        /**
         * Constructors that fill one source and leave the other at its empty value.
         */
        constructor(imageUrl: String?) : this(imageUrl = imageUrl, imageRes = 0)
        constructor(imageRes: Int = 0) : this(imageUrl = null, imageRes = imageRes)


        fun setFormat(format: Boolean): Builder {
            this.format = format
            return this
        }

        fun setBlurRadius(blurRadius: Int): Builder {
            this.blurRadius = blurRadius
            return this
        }

        fun setScale(scale: SCALE): Builder {
            this.scale = scale
            return this
        }

        fun setCornersRadius(cornersRadius: Int): Builder {
            this.cornersRadius = cornersRadius
            return this
        }

        fun setCacheOnly(cacheOnly: Boolean): Builder {
            isCacheOnly = cacheOnly
            return this
        }

        fun setPlaceholder(placeholder: Int): Builder {
            this.placeholder = placeholder
            return this
        }

        fun setLoopCount(loopCount: Int): Builder {
            this.loopCount = loopCount
            return this
        }

        fun setErrorRes(errorRes: Int): Builder {
            this.errorRes = errorRes
            return this

        }

        /**
         * blurRadius is forwarded only when positive, so zero or negative values keep
         * ImageStrategy.Builder's own default; every other field is always forwarded.
         */
        fun build(): ImageRequestStrategy {
            val builder = ImageStrategy.Builder()
            if (blurRadius > 0) builder.setBlurRadius(blurRadius)
            builder.setCacheOnly(isCacheOnly)
            builder.setCornersRadius(cornersRadius)
            builder.setErrorRes(errorRes)
            builder.setPlaceholder(placeholder)
            builder.setFormat(format)
            builder.setLoopCount(loopCount)
            builder.setScale(scale)
            val strategy = builder.build()

            // Reuses Builder2 so both builders share one construction path.
            val builder8 = Builder2(imageUrl, imageRes).setImageStrategy(strategy)

            return ImageRequestStrategy(builder8)
        }

    }

    /**
     * When no strategy is given, imageStrategy falls back to ImageStrategy.default().
     */
    data class Builder2(
            val imageUrl: String? = null,
            val imageRes: Int = 0,
            var imageStrategy: ImageStrategy = ImageStrategy.default()
    ) {
        constructor(imageUrl: String?) : this(imageUrl, ImageStrategy.default())
        constructor(imageUrl: String?, imageStrategy: ImageStrategy) : this(imageUrl, 0, imageStrategy)
        constructor(imageRes: Int = 0) : this(null, imageRes, ImageStrategy.default())
        constructor(imageRes: Int = 0, imageStrategy: ImageStrategy) :
                this(null, imageRes, imageStrategy)


        /**
         * Replaces the whole strategy object; the builder merges no fields.
         */
        fun setImageStrategy(imageStrategy: ImageStrategy): Builder2 {
            this.imageStrategy = imageStrategy
            return this
        }

        /**
         * Each call yields a new instance with its own empty transform list.
         */
        fun build(): ImageRequestStrategy {
            return ImageRequestStrategy(this)
        }
    }

    companion object {
        @JvmStatic
        fun defaultStrategy(imageUrl: String?): ImageRequestStrategy {
            return Builder2(imageUrl).build()
        }

        /**
         * Starts from ImageStrategy.Builder's defaults and changes only the format flag to false.
         */
        @JvmStatic
        fun noFormatStrategy(imageUrl: String?): ImageRequestStrategy {
            return Builder2(imageUrl).setImageStrategy(ImageStrategy.Builder().setFormat(false).build()).build()
        }

        /**
         * Loads from a resource id, with a null URL and the default strategy.
         */
        @JvmStatic
        fun resStrategy(res: Int): ImageRequestStrategy {
            return Builder2(res).build()
        }

    }
}
