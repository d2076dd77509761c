/*
 * Provides an image view that survives exceptions thrown while drawing. The first failure rebuilds
 * a fit-center request from the URL and placeholder recorded by setImageBitmap and loads it again;
 * one more failure after that is only reported. Both outcomes go through loadErrorCallback, with
 * true for the automatic retry and false for the final failure.
 */
package com.cytavel.ui.spotlight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cytavel.imageloader.ImageRequestStrategy
import com.cytavel.imageloader.ImageStrategy
import com.cytavel.imageloader.constant.Config
import com.cytavel.imageloader.load

/**
 * onDraw 第一次出现异常时重新加载一次图片，第二次异常后不再处理，两种情况都通过 loadErrorCallback 回调
 */
open class SafeCacheImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var imageUrl = ""

    private var placeHolderId = 0

    /**
     * Counts draw failures: 0 means none, 1 means a retry was issued, and 2 or more means the view
     * has given up.
     */
    private var drawError: Int = 0

    private var imageStrategy: ImageRequestStrategy? = null

    var loadErrorCallback: ((isAutoRetry: Boolean, url: String) -> Unit)? = null

    fun setImageBitmap(bm: Bitmap?, imageUrl: String, placeHolderId: Int) {
        this.imageUrl = imageUrl
        this.placeHolderId = placeHolderId
        super.setImageBitmap(bm)
    }

    override fun onDraw(canvas: Canvas) {
        if (drawError == 1) {
            try {
                super.onDraw(canvas)
            } catch (e: Exception) {
                drawError++
                // 第二次加载失败，不再兼容处理
                loadErrorCallback?.invoke(false, imageUrl)
            }
            return
        }
        // With drawError at 0 or at 2 and above, a throw goes to retryWhenFirstDrawError, which
        // only reloads and reports the first time.
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            retryWhenFirstDrawError()
        }
    }

    private fun retryWhenFirstDrawError() {
        drawError ++
        if (drawError > 1) return
        if (imageStrategy == null) imageStrategy = ImageStrategy.Builder()
            .setPlaceholder(placeHolderId)
            .setScale(Config.SCALE.FIT_CENTER)
            .build(imageUrl)
        imageStrategy?.let { load(it) }
        loadErrorCallback?.invoke(true, imageUrl)
    }
}
