/*
 * Box-blurs a bitmap for Glide in two passes over a copied pixel array: rows first, then columns,
 * through the same helper with different strides. Glide's caches tell transformations apart by
 * disk key, equals and hashCode, which all depend only on the radius.
 */
package com.cytavel.imageloader.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.Transformation
import java.security.MessageDigest

/**
 * Blurs the image: each pixel becomes the mean of the pixels within radius of it, across and
 * then down (a box blur).
 */
class BlurTransformation(private val radius: Int) : BitmapTransformation(), Transformation<Bitmap> {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        val pixels = IntArray(w * h)
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h)
        // A radius of 0 or less skips both passes, so the pixels are copied unchanged into the new
        // bitmap.
        if (radius > 0) {
            blur(pixels, w, h, 1, w)
            blur(pixels, h, w, w, 1)
        }
        val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, w, 0, 0, w, h)
        return result
    }

    /** Blurs `lines` lines of `len` pixels, `step` apart within a line and `lineStep` between lines. */
    private fun blur(pixels: IntArray, len: Int, lines: Int, step: Int, lineStep: Int) {
        val line = IntArray(len)
        for (l in 0 until lines) {
            // Each line is copied first so every mean reads the original values, not pixels this
            // pass already rewrote.
            for (i in 0 until len) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until len) {
                // Near an edge the window is clipped, so fewer pixels are averaged: with radius 1
                // and one channel 0, 30, 60 the results are 15, 30, 45.
                val from = maxOf(0, i - radius)
                val to = minOf(len - 1, i + radius)
                val sums = IntArray(4)
                for (j in from..to) {
                    for (c in 0 until 4) sums[c] += line[j] ushr (c * 8) and 0xff
                }
                val n = to - from + 1
                var p = 0
                for (c in 0 until 4) p = p or (sums[c] / n shl (c * 8))
                pixels[l * lineStep + i * step] = p
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius).toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius

    override fun hashCode() = ID.hashCode() + radius

    private companion object {
        const val ID = "com.cytavel.imageloader.transform.BlurTransformation"
    }
}
