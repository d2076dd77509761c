/*
 * Holds the display options for one image load as a value put together by a fluent Builder.
 * Callers chain Builder setters, then build() copies each field into a new ImageStrategy, so later
 * builder changes do not alter strategies already built. The companion shortcuts prefill error and
 * placeholder resource ids. The two extra build overloads wrap the result straight into an
 * ImageRequestStrategy for a URL or a resource id.
 */
package com.cytavel.imageloader

import android.graphics.drawable.Drawable
import com.cytavel.imageloader.constant.Config
import kotlin.jvm.JvmStatic

/**
 * Only Builder.build() can create one, since the constructor is private; every field is read from
 * the builder once, at construction.
 */
class ImageStrategy private constructor(builder: Builder) {
    val isFormat: Boolean = builder.format
    val isCacheOnly: Boolean = builder.isCacheOnly
    val placeholder: Int = builder.placeholder
    val cornersRadius: Int = builder.cornersRadius
    val scale: Config.SCALE = builder.scale
    val loopCount: Int = builder.loopCount
    val blurRadius: Int = builder.blurRadius
    val errorRes: Int = builder.errorRes
    /**
     * Unlike the other fields, the two drawables stay mutable after build, and they reference the
     * builder's Drawable objects rather than copies.
     */
    var placeholderDrawable: Drawable? = builder.placeholderDrawable
    var errorDrawable: Drawable? = builder.errorDrawable
    companion object {
        @JvmStatic
        fun default ():ImageStrategy{
            return Builder().build()
        }

        @JvmStatic
        fun default (errorRes: Int):ImageStrategy{
            return ImageStrategy.Builder().setErrorRes(errorRes).build()
        }

        @JvmStatic
        fun defaultBuilder (errorRes: Int) : Builder{
            return ImageStrategy.Builder().setErrorRes(errorRes)
        }


        @JvmStatic
        fun defaultBuilder (errorRes: Int, placeholder: Int) : Builder{
            return ImageStrategy.Builder().setErrorRes(errorRes).setPlaceholder(placeholder)
        }
    }

    /**
     * Options never set keep these defaults: CENTER_CROP scale, loopCount -1, and 0 for resource
     * ids and radii. Each setter returns this so calls chain.
     */
    data class Builder(
            internal var format: Boolean = false,
            internal var isCacheOnly: Boolean = false,
            internal var placeholder: Int = 0,
            internal var errorRes: Int = 0,
            internal var cornersRadius: Int = 0,
            internal var scale: Config.SCALE = Config.SCALE.CENTER_CROP,
            internal var blurRadius: Int = 0,
            internal var loopCount: Int = -1,
            internal var placeholderDrawable: Drawable? = null,
            internal var errorDrawable: Drawable? = null) {
        fun setFormat(format: Boolean): Builder {
            this.format = format
            return this
        }

        fun setBlurRadius(blurRadius: Int): Builder {
            this.blurRadius = blurRadius
            return this
        }

        fun setScale(scale: Config.SCALE): Builder {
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

        fun setLoopCount(loopCount: Int): Builder {
            this.loopCount = loopCount
            return this
        }

        fun setPlaceholder(placeholder: Int): Builder {
            this.placeholder = placeholder
            return this
        }

        fun setErrorRes(errorRes: Int): Builder {
            this.errorRes = errorRes
            return this
        }

        fun setPlaceholder(placeholder: Drawable): Builder {
            this.placeholderDrawable = placeholder
            return this
        }

        /**
         * This Drawable overload fills errorDrawable and leaves the errorRes id as it was, so both
         * can be set at once; setPlaceholder(Drawable) works the same way.
         */
        fun setErrorRes(errorRes: Drawable): Builder {
            this.errorDrawable = errorRes
            return this
        }

        fun build(): ImageStrategy {
            return ImageStrategy(this)
        }

        /**
         * Builds a fresh ImageStrategy from the current settings and passes it to
         * ImageRequestStrategy.Builder2 along with the URL, which may be null.
         */
        fun build(imageUrl: String?): ImageRequestStrategy {
            return ImageRequestStrategy.Builder2(imageUrl).setImageStrategy(this.build()).build()
        }

        fun build(res: Int): ImageRequestStrategy {
            return ImageRequestStrategy.Builder2(res).setImageStrategy(this.build()).build()
        }
    }


}
