/*
 * Produces a blurred, downscaled copy of a bitmap: the source is drawn into a smaller bitmap
 * through a scaled Canvas, then blurred in place by the RenderScript blur intrinsic. Radii above
 * what the intrinsic accepts are turned into a stronger downscale, so the returned bitmap has the
 * reduced size, not the source size. Callers may supply the target bitmap and take back a replaced
 * one through the two callbacks.
 */
package com.cytavel.magiccube.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.ceil

/**
 * 高斯模糊处理器
 * 先用canvas缩放降采样, 再用RenderScript模糊
 */
object WKBlurProcessor {
    // 模糊半径范围
    private const val MIN_RADIUS = 1f
    private const val MAX_RADIUS = 100f

    // RenderScript限制最大25, 超过需用降采样补偿到25
    private const val RS_MAX_RADIUS = 25f

    /**
     * Bitmap filtering smooths the downscaling draw, and this one Paint is shared by every call.
     */
    private val PAINT = Paint(Paint.FILTER_BITMAP_FLAG)

    /**
     * 高斯模糊算法
     * @param context 上下文
     * @param radius 模糊半径
     * @param sampling 缩放倍数
     * @return 模糊后的图片
     */
    fun blur(
        context: Context,
        source: Bitmap,
        radius: Float = 15f,
        sampling: Int = 2,
        blurBitmapFactory: ((Int, Int) -> Bitmap?)? = null,
        recycleToPool: ((Bitmap) -> Unit)? = null
    ): Bitmap {
        val clampedRadius = radius.coerceIn(MIN_RADIUS, MAX_RADIUS)
        var effectiveSampling = sampling

        // 超过RS_MAX_RADIUS用降采样补偿
        val rsRadius = if (clampedRadius > RS_MAX_RADIUS) {
            // Example: radius 50 with sampling 2 gives ceil(2 * 50 / 25) = 4, so the image shrinks
            // four-fold and the intrinsic runs at radius 25.
            effectiveSampling = ceil(effectiveSampling * clampedRadius / RS_MAX_RADIUS).toInt()
            RS_MAX_RADIUS
        } else {
            clampedRadius
        }

        // A 1000x800 source at sampling 4 becomes 250x200, and coerceAtLeast keeps tiny sources at
        // one pixel or more per side.
        val scaledWidth = (source.width / effectiveSampling).coerceAtLeast(1)
        val scaledHeight = (source.height / effectiveSampling).coerceAtLeast(1)

        var blurBitmap = blurBitmapFactory?.invoke(scaledWidth, scaledHeight)
            ?: Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        // Canvas needs a mutable bitmap, so an immutable one from the factory is copied first.
        if (!blurBitmap.isMutable) {
            val mutableBlur = blurBitmap.copy(Bitmap.Config.ARGB_8888, true)
            // The factory's bitmap is handed back through recycleToPool once its mutable copy has
            // replaced it.
            recycleToPool?.invoke(blurBitmap)
            blurBitmap = mutableBlur
        }
        val canvas = Canvas(blurBitmap)
        // Scaling the canvas lets a draw at the origin fit the whole source into the small target.
        canvas.scale(1f / effectiveSampling, 1f / effectiveSampling)

        canvas.drawBitmap(source, 0f, 0f, PAINT)

        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var blurScript: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            input = Allocation.createFromBitmap(rs, blurBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            output = Allocation.createTyped(rs, input.type)

            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blurScript.setRadius(rsRadius)
            blurScript.setInput(input)
            blurScript.forEach(output)
            // The blurred pixels overwrite the downscaled bitmap, so no extra output bitmap is
            // created.
            output.copyTo(blurBitmap)
        } catch (e: Exception) {
            // On failure the exception is only printed, and the downscaled but unblurred bitmap is
            // still returned.
            e.printStackTrace()
        } finally {
            // Every RenderScript object is released whether or not the blur succeeded, and ones
            // never created after an early failure are skipped.
            input?.destroy()
            output?.destroy()
            blurScript?.destroy()
            rs?.destroy()
        }
        return blurBitmap
    }
}
