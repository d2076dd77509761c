/*
 * Wraps Glide to load images into views and to fetch them synchronously, all through static
 * companion functions. Most functions read an ImageRequestStrategy: the request loads its URL when
 * that is non-empty and its resource id otherwise, then gets the strategy's cache-only flag,
 * placeholder and error image before going to a target. Background loaders use anonymous
 * CustomViewTargets, ImageView loading goes through HelloViewTarget with the strategy's loop
 * count, and the nine-patch loaders download the raw file and decode it themselves. The getSync
 * and getCacheFile functions block on submit().get() and turn any exception into a null result.
 */
package com.cytavel.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.cytavel.imageloader.target.HelloViewTarget
import java.io.File
import java.io.FileInputStream

class ImageLoaderManager {

    companion object {

        /**
         * Prefix for loadImageToViewByName; it already ends with a slash, so a file name is
         * appended directly.
         */
        const val CDN_DOMAIN = "https://cdn.example/"

        /**
         * 字体常量定义
         */
        const val FONT_DIN_ALTERNATE = "DIN-Alternate.ttf"
        const val FONT_ICONFONT_EVE = "uifonts/iconfontEVE.ttf"
        const val FONT_ICONFONT_HOME = "uifonts/iconfont.ttf"
        const val FONT_ICONFONT_VEH = "uifonts/iconfontVEH.ttf"
        const val FONT_ALTERNATE_BOLD = "alternate_bold.ttf"

        const val TYPE_MODULE_TALK = 101


        /**
         * Sets the loaded drawable as the view's background, not as image content, and does not
         * apply strategy.requestOptions the way loadImage does. Failure and clearing are ignored,
         * so the background keeps whatever it had before.
         */
        fun loadImageToView(url: String?, view: View) {
            val strategy = ImageRequestStrategy.defaultStrategy(url)
            val imageUrl = strategy.imageUrl
            val glide = Glide.with(view)
            // Binding the target to the view lets Glide tie the request to that view, so a later
            // load into the same view replaces this one.
            val target = object : CustomViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            }
            // A URL wins whenever it is non-empty; a null or "" URL falls through to the
            // strategy's imageRes.
            val request = if (!TextUtils.isEmpty(imageUrl)) {
                glide.load(imageUrl)
            } else {
                glide.load(strategy.imageRes)
            }
            request.onlyRetrieveFromCache(strategy.isCacheOnly)
            // 0 means "no resource id" here, since Android resource ids are never 0. The drawable
            // from imageStrategy is used only then, and if both are absent no placeholder is set.
            if (strategy.placeholder != 0) {
                request.placeholder(strategy.placeholder)
            } else {
                strategy.imageStrategy?.placeholderDrawable?.apply {
                    request.placeholder(this)
                }
            }
            if (strategy.errorRes != 0) {
                request.error(strategy.errorRes)
            } else {
                strategy.imageStrategy?.errorDrawable?.apply {
                    request.error(this)
                }

            }
            request.into(target)
        }

        fun loadImageToViewByName(fileName: String?, view: View) {
            val strategy = ImageRequestStrategy.defaultStrategy(fileName?.let { CDN_DOMAIN + it })
            val imageUrl = strategy.imageUrl
            val glide = Glide.with(view)
            val target = object : CustomViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            }
            // Same URL-or-resource choice as loadImageToView; an empty prefixed URL cannot occur,
            // because a non-null name always yields at least CDN_DOMAIN.
            val request = if (!TextUtils.isEmpty(imageUrl)) {
                glide.load(imageUrl)
            } else {
                glide.load(strategy.imageRes)
            }
            request.onlyRetrieveFromCache(strategy.isCacheOnly)
            if (strategy.placeholder != 0) {
                request.placeholder(strategy.placeholder)
            } else {
                strategy.imageStrategy?.placeholderDrawable?.apply {
                    request.placeholder(this)
                }
            }
            if (strategy.errorRes != 0) {
                request.error(strategy.errorRes)
            } else {
                strategy.imageStrategy?.errorDrawable?.apply {
                    request.error(this)
                }

            }
            request.into(target)
        }

        /**
         * 加载图片url
         * @param url 要加载的图片url
         * @param imageView 加载到的imageview
         */
        fun loadImage(url: String?, imageView: ImageView) {
            // Builds the default strategy from the URL and delegates, so a null URL is handled by
            // the strategy's imageRes fallback.
            loadImage(ImageRequestStrategy.defaultStrategy(url), imageView)
        }


        /**
         * 加载本地图片资源
         * @param resId 图片资源id
         * @param imageView 加载到的imageview
         */
        fun loadImage(resId: Int, imageView: ImageView) {
            // The resource-id path uses resStrategy, which then takes the imageRes branch of the
            // four-argument overload whenever its imageUrl is empty.
            loadImage(ImageRequestStrategy.resStrategy(resId), imageView)
        }


        /**
         * 加载图片
         * @param strategy 加载图片策略
         * @param imageView 加载到的imageview
         */
        fun loadImage(strategy: ImageRequestStrategy, imageView: ImageView) {
            // Passes no callbacks, so the four-argument overload adds no RequestListener.
            loadImage(strategy, imageView, null, null)
        }

        /**
         * 加载图片
         * @param strategy 加载图片策略
         * @param imageView 加载到的imageview
         * @param failed 失败回调
         * @param success 成功回调
         */
        fun loadImage(strategy: ImageRequestStrategy, imageView: ImageView, failed: (() -> Unit)?, success: (() -> Unit)?) {
            // Everything runs inside one try. An exception while building or starting the request,
            // such as Glide.with on an unusable view context, is only printed, and neither
            // callback runs.
            try {
                val imageUrl = strategy.imageUrl
                val glide = Glide.with(imageView)
                val request = if (!TextUtils.isEmpty(imageUrl)) {
                    glide.load(imageUrl)
                } else {
                    glide.load(strategy.imageRes)
                }

                //设置RequestOptions
                request.apply(strategy.requestOptions)

                // Called after requestOptions, so the strategy's own cache-only flag overrides any
                // value carried in requestOptions. The placeholder and error calls below likewise
                // override those in the options.
                request.onlyRetrieveFromCache(strategy.isCacheOnly)

                //设置占位图
                if (strategy.placeholder != 0) {
                    request.placeholder(strategy.placeholder)
                } else {
                    strategy.imageStrategy?.placeholderDrawable?.apply {
                        request.placeholder(this)
                    }
                }

                //设置失败图
                if (strategy.errorRes != 0) {
                    request.error(strategy.errorRes)
                } else {
                    strategy.imageStrategy?.errorDrawable?.apply {
                        request.error(this)
                    }
                }

                // A listener is attached only when at least one callback exists; each callback is
                // still null-checked because only one may be supplied.
                if (failed != null || success != null) {
                    request.addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            failed?.invoke()
                            // Returning false leaves the failure unhandled by the listener, so
                            // Glide still passes the error drawable on to HelloViewTarget.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            success?.invoke()
                            // Returning false lets Glide still deliver the resource to
                            // HelloViewTarget. Returning true would mark it consumed, and the
                            // ImageView would not be updated.
                            return false
                        }
                    })
                }

                // HelloViewTarget receives strategy.loopCount along with the ImageView, and all
                // display work is left to it.
                request.into(HelloViewTarget(imageView, strategy.loopCount))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * A null or blank URL, or a null view, returns without starting a load or calling either
         * callback. The image is downloaded as a raw file via asFile and decoded here with
         * BitmapFactory, so the nine-patch chunk and padding are read straight from the file.
         */
        fun loadNinePatchImgToView(url: String?, view: View?, success: (() -> Unit)? = null, failed: (() -> Unit)? = null) {
            url.let {
                if (!it.isNullOrBlank()) {
                    view?.let { itView ->
                        val context = itView.context ?: return
                        try {
                            // The request is scoped to the context, not to the view, and the
                            // CustomTarget holds no view. The load is therefore not cancelled when
                            // the view is reused or detached, and it still sets that view's
                            // background on completion.
                            Glide.with(context)
                                .asFile()
                                .load(url)
                                .into(object : CustomTarget<File>() {
                                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                        try {
                                            FileInputStream(resource).use {
                                                val padding = Rect()
                                                // decodeStream writes the image's nine-patch padding
                                                // into the padding Rect. That Rect then becomes the
                                                // NinePatchDrawable padding, so the view's content
                                                // insets follow the image.
                                                val bitmap = BitmapFactory.decodeStream(it, padding, BitmapFactory.Options())
                                                val ninePatchChunk = bitmap?.ninePatchChunk
                                                //如果bitmap是点九图
                                                if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                                                    itView.background =
                                                        NinePatchDrawable(context.resources, bitmap, ninePatchChunk, padding, null)
                                                } else {
                                                    // Images without a valid chunk are shown as a plain
                                                    // BitmapDrawable, which stretches uniformly instead
                                                    // of by the nine-patch regions.
                                                    itView.background = BitmapDrawable(context.resources, bitmap)
                                                }
                                                // success runs only after a decoded bitmap has been
                                                // set as the background.
                                                if (bitmap != null) success?.invoke()
                                            }

                                        } catch (e: Exception) {
                                            // A read or decode error is only printed, and neither
                                            // callback runs, so a caller waiting on success or
                                            // failed gets no answer in this case.
                                            e.printStackTrace()
                                        }
                                    }


                                    // failed runs when the download fails. Clearing the target
                                    // calls neither callback.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        failed?.invoke()
                                    }

                                    // Nothing is reset on clear; the background set in
                                    // onResourceReady stays on the view.
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }


                                })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * A two-argument call resolves to this overload rather than the default-argument one,
         * because Kotlin prefers a candidate that needs no defaults. It performs the same download
         * and decode with no callbacks, and a failed download is silent.
         */
        fun loadNinePatchImgToView(url: String?, view: View?) {
            url.let {
                if (!it.isNullOrBlank()) {
                    view?.let { itView ->
                        val context = itView.context ?: return
                        try {
                            Glide.with(context)
                                .asFile()
                                .load(url)
                                .into(object : CustomTarget<File>() {
                                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                        try {
                                            FileInputStream(resource).use {
                                                val padding = Rect()
                                                val bitmap = BitmapFactory.decodeStream(it, padding, BitmapFactory.Options())
                                                val ninePatchChunk = bitmap?.ninePatchChunk
                                                //如果bitmap是点九图
                                                if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                                                    // A chunk that passes isNinePatchChunk makes the
                                                    // background scale by its stretch regions, with the
                                                    // padding read during decoding.
                                                    itView.background =
                                                        NinePatchDrawable(context.resources, bitmap, ninePatchChunk, padding, null)
                                                } else {
                                                    itView.background = BitmapDrawable(context.resources, bitmap)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            // Decode or I/O errors are printed and the view's
                                            // background is left unchanged.
                                            e.printStackTrace()
                                        }
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {

                                    }
                                })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Returns the file only if Glide already has it cached. With onlyRetrieveFromCache(true) a
         * miss becomes a failed request, get() throws, and the catch turns that into null. It
         * blocks the calling thread until Glide answers.
         */
        fun getCacheFile(url: String, context: Context): File? {
            return try {
                Glide.with(context)
                    .asFile()
                    .load(url)
                    .onlyRetrieveFromCache(true)
                    .submit()
                    .get()
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Unlike getCacheFile, this downloads when the file is not cached. The call blocks until
         * the file is ready or the request fails, and any exception becomes null.
         */
        fun getSyncFile(url: String, context: Context): File? {
            return try {
                Glide.with(context)
                    .asFile()
                    .load(url)
                    .submit()
                    .get()
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 同步获取bitmap
         */
        fun getSyncBitmap(strategy: ImageRequestStrategy, context: Context): Bitmap? {
            // Applies the same strategy steps as loadImage, but to a bitmap request waiting on a
            // future. submit() without dimensions asks for the original size, and a failed load
            // makes get() throw, so null is returned rather than the error image.
            return try {
                val imageUrl = strategy.imageUrl
                val glide =
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Glide.with(context).asBitmap()
                            .load(imageUrl)
                    } else {
                        Glide.with(context).asBitmap()
                            .load(strategy.imageRes)
                    }

                //设置RequestOptions
                glide.apply(strategy.requestOptions)

                glide.onlyRetrieveFromCache(strategy.isCacheOnly)

                //设置占位图
                if (strategy.placeholder != 0) {
                    glide.placeholder(strategy.placeholder)
                } else {
                    strategy.imageStrategy?.placeholderDrawable?.apply {
                        glide.placeholder(this)
                    }
                }

                //设置失败图
                if (strategy.errorRes != 0) {
                    glide.error(strategy.errorRes)
                } else {
                    strategy.imageStrategy?.errorDrawable?.apply {
                        glide.error(this)
                    }
                }

                // get() waits with no timeout, so the caller blocks until Glide completes or
                // fails.
                glide.submit().get()

            } catch (e: Exception) {
                null
            }
        }

        /**
         * 同步获取gif
         */
        fun getSyncGif(strategy: ImageRequestStrategy, context: Context): GifDrawable? {
            // Decodes as a GifDrawable, so a source that is not an animated GIF fails decoding,
            // and the catch returns null.
            return try {
                val imageUrl = strategy.imageUrl
                val glide =
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Glide.with(context).asGif()
                            .load(imageUrl)
                    } else {
                        Glide.with(context).asGif()
                            .load(strategy.imageRes)
                    }

                //设置RequestOptions
                glide.apply(strategy.requestOptions)

                glide.onlyRetrieveFromCache(strategy.isCacheOnly)

                //设置占位图
                if (strategy.placeholder != 0) {
                    glide.placeholder(strategy.placeholder)
                } else {
                    strategy.imageStrategy?.placeholderDrawable?.apply {
                        glide.placeholder(this)
                    }
                }

                //设置失败图
                if (strategy.errorRes != 0) {
                    glide.error(strategy.errorRes)
                } else {
                    strategy.imageStrategy?.errorDrawable?.apply {
                        glide.error(this)
                    }
                }

                // Blocks until the GIF is decoded; the returned drawable is not started by this
                // function.
                glide.submit().get()

            } catch (e: Exception) {
                null
            }
        }

        /**
         * 同步获取drawable
         */
        fun getSyncDrawable(strategy: ImageRequestStrategy, context: Context): Drawable? {
            // Uses Glide's default Drawable decoding. The result may be a BitmapDrawable or a
            // GifDrawable depending on the source.
            return try {
                val imageUrl = strategy.imageUrl
                val glide =
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Glide.with(context)
                            .load(imageUrl)
                    } else {
                        Glide.with(context)
                            .load(strategy.imageRes)
                    }
                //设置RequestOptions
                glide.apply(strategy.requestOptions)
                glide.onlyRetrieveFromCache(strategy.isCacheOnly)
                //设置占位图
                if (strategy.placeholder != 0) {
                    glide.placeholder(strategy.placeholder)
                } else {
                    strategy.imageStrategy?.placeholderDrawable?.apply {
                        glide.placeholder(this)
                    }
                }

                //设置失败图
                if (strategy.errorRes != 0) {
                    glide.error(strategy.errorRes)
                } else {
                    strategy.imageStrategy?.errorDrawable?.apply {
                        glide.error(this)
                    }
                }
                // Same blocking wait as getSyncBitmap; any failure is turned into null by the
                // catch.
                glide.submit().get()

            } catch (e: Exception) {
                null
            }
        }


        /**
         * 恢复请求
         */
        @JvmStatic
        fun resumeRequests(context: Context) {
            try {
                // Resumes requests on the RequestManager that Glide.with returns for this context.
                // Pass the same context used with pauseRequests so both calls reach the same
                // manager.
                Glide.with(context).resumeRequests()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 暂停所有请求
         */
        @JvmStatic
        fun pauseRequests(context: Context) {
            try {
                // Uses pauseAllRequests, while resumeRequests calls resumeRequests. Keep the pair
                // in step if either side changes.
                Glide.with(context).pauseAllRequests()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * 加载图片获取宽高
         * @param url String url地址
         * @param view View 加载到某个view
         * @param callback （图片宽度，图片高度），失败时为(-1, -1)
         */
        fun loadImageAndGetSize(url: String, view: View, callback: (Int, Int) -> Unit) {
            // Reports the decoded size after showing the image: an ImageView gets the bitmap as
            // content, and any other view gets it as its background. CustomTarget() without
            // dimensions requests Glide's original size, so a 1080x600 image gives callback(1080,
            // 600).
            try {
                Glide
                    .with(view.context)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            when (view) {
                                is ImageView -> {
                                    view.setImageBitmap(resource)
                                }
                                else -> {
                                    view.background = BitmapDrawable(view.context.resources, resource)
                                }
                            }
                            // The size is read from the decoded bitmap after it is placed in the
                            // view, so the callback runs after the view has been updated.
                            callback(resource.width, resource.height)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // (-1, -1) marks failure, matching the documented contract, so callers
                            // must check for negative values before using the size.
                            callback(-1, -1)
                        }

                        // Clearing neither resets the view nor calls the callback, so a cleared
                        // request reports nothing.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    }
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                // An exception while building or starting the request also reports (-1, -1), so
                // that path still gives the caller an answer.
                callback(-1, -1)
            }
        }

    }


}
