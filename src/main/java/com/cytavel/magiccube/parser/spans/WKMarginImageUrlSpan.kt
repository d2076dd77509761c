/*
 * An image span that first shows a placeholder, then loads the image at url through the MagicCube
 * image loader when load() is called, and puts a plain WKMarginImageSpan with the loaded drawable
 * in its place. The widget is held weakly, and each step rereads it, so nothing happens once the
 * widget or its view's context is gone. The swap reuses this span's start and end in the widget's
 * Spannable text, so this span must still be attached when the result arrives.
 */
package com.cytavel.magiccube.parser.spans

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import com.cytavel.magiccube.parser.widget.TextWidget
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.configs.WKDrawableLoadCallback
import com.cytavel.magiccube.v2.configs.WKDrawableResult
import com.cytavel.magiccube.v2.configs.WKImageOptions
import java.lang.ref.WeakReference

class WKMarginImageUrlSpan(
    private val url: String,
    widget: TextWidget?,
    private val width: Int = 0,
    private val height: Int = 0,
    placeHolder: Drawable = ColorDrawable(Color.TRANSPARENT).also {
        /**
         * With the default width and height of 0, the placeholder has 0x0 bounds and takes no room
         * until the image arrives.
         */
        it.setBounds(0, 0, width, height)
    },
    verticalAlignment: Int = -100,
    private val marginLeft: Int = 0,
    private val marginRight: Int = 0,
    offsetY: Int = 0
) : WKMarginImageSpan(
    placeHolder,
    verticalAlignment,
    marginLeft,
    marginRight,
    offsetY
) {
    // A weak reference does not keep the widget reachable while a load is pending.
    private val widget: WeakReference<TextWidget?> = WeakReference(widget)
    // The constructor's offsetY is kept here so it can be passed unchanged to the span that
    // replaces this one.
    private val initialOffsetY: Int = offsetY

    // A width or height of 0 or less is sent to the loader as Int.MIN_VALUE instead of the raw
    // number.
    fun load() {
        val w = if (width > 0) {
            width
        } else {
            Int.MIN_VALUE
        }
        val h = if (height > 0) {
            height
        } else {
            Int.MIN_VALUE
        }
        (widget.get()?.view?.context ?: return).let {
            // If getImageLoader() returns null, the safe call skips the load and the placeholder
            // stays.
            MagicCube.getImageLoader()?.loadDrawable(
                it,
                url,
                WKImageOptions(w, h, 0f, true),
                object : WKDrawableLoadCallback {
                    override fun onResult(result: WKDrawableResult) {
                        try {
                            (widget.get() ?: return).also { widget ->
                                val spanText = widget.view.text as? Spannable ?: return
                                result.drawable?.let {
                                    // The size comes from this span's current drawable bounds,
                                    // with a missing side scaled by the image's aspect ratio. For
                                    // example, bounds of 0x40 and an intrinsic size of 200x50 give
                                    // a width of 200*40/50 = 160. Bounds of 0x0 use the intrinsic
                                    // size as it is.
                                    val newWidth = when {
                                        // 只设置了width
                                        drawable.bounds.width() > 0 && drawable.bounds.height() <= 0 -> {
                                            drawable.bounds.width()
                                        }
                                        // 只设置了height
                                        drawable.bounds.width() <= 0 && drawable.bounds.height() > 0 -> {
                                            (it.intrinsicWidth * drawable.bounds.height() * 1f / it.intrinsicHeight).toInt()
                                        }
                                        // 设置了width和height
                                        drawable.bounds.width() > 0 && drawable.bounds.height() > 0 -> {
                                            drawable.bounds.width()
                                        }
                                        // 什么都不设置
                                        else -> {
                                            it.intrinsicWidth
                                        }
                                    }
                                    val newHeight = when {
                                        // 只设置了width
                                        drawable.bounds.width() > 0 && drawable.bounds.height() <= 0 -> {
                                            (it.intrinsicHeight * 1f * newWidth / it.intrinsicWidth).toInt()
                                        }
                                        // 只设置了height
                                        drawable.bounds.width() <= 0 && drawable.bounds.height() > 0 -> {
                                            drawable.bounds.height()
                                        }
                                        // 设置了width和height
                                        drawable.bounds.width() > 0 && drawable.bounds.height() > 0 -> {
                                            drawable.bounds.height()
                                        }
                                        // 什么都不设置
                                        else -> {
                                            it.intrinsicHeight
                                        }
                                    }
                                    // markDirty is called only when the final size differs from
                                    // the current bounds, so a load that keeps the same size skips
                                    // it.
                                    if (drawable.bounds.width() != newWidth || drawable.bounds.height() != newHeight
                                    ) {
                                        widget.markDirty()
                                    }
                                    // Start and end must be read before removeSpan, because a
                                    // detached span reports -1 for both.
                                    val start = spanText.getSpanStart(this@WKMarginImageUrlSpan)
                                    val end = spanText.getSpanEnd(this@WKMarginImageUrlSpan)
                                    spanText.removeSpan(this@WKMarginImageUrlSpan)
                                    // The bounds are set before the drawable is wrapped, so the
                                    // new span measures at the final size.
                                    it.setBounds(0, 0, newWidth, newHeight)
                                    val span =
                                        WKMarginImageSpan(it, verticalAlignment, marginLeft, marginRight, initialOffsetY)
                                    spanText.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                        } catch (e: Throwable) {
                            // Any failure during the swap is only printed, and the text keeps
                            // whatever span state it had reached.
                            e.printStackTrace()
                        }
                    }

                    // On a failed load the placeholder span stays in the text unchanged.
                    override fun onError(throwable: Throwable?) {
                    }
                }
            )
        }
    }
}
