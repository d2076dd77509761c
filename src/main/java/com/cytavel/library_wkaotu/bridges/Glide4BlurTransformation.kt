/*
 * A Glide bitmap transformation that blurs images through WKBlurProcessor with a given radius and
 * sampling. It borrows ARGB_8888 bitmaps from Glide's pool and can hand bitmaps back to it.
 * Equality, hashing and the disk cache key all depend only on radius and sampling. As a result,
 * Glide treats two instances with the same settings as the same transformation, whatever context
 * they hold.
 */
package com.cytavel.library_wkaotu.bridges

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.cytavel.magiccube.utils.WKBlurProcessor
import java.security.MessageDigest

class Glide4BlurTransformation(private val context: Context,
                               private val radius: Float = 15f,
                               private val sampling: Int = 2) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are not passed on, so the result's size is decided by the blur
        // processor. The two lambdas let the processor take bitmaps from the pool and put bitmaps
        // back for reuse.
        return WKBlurProcessor.blur(context, toTransform, radius, sampling, { w,h -> pool.get(w, h, Bitmap.Config.ARGB_8888) }, { bitmap -> pool.put(bitmap) })
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The cache key is the class ID followed by radius and sampling as text, separated by ';'.
        // The defaults give "15.0;2". It must change whenever either value changes.
        messageDigest.update(ID_BYTES + "$radius;$sampling".toByteArray(Key.CHARSET))
    }

    companion object {
        private const val ID = "com.cytavel.library_wkaotu.bridges.Glide4BlurTransformation"
        /**
         * The ID is encoded once with Glide's key charset, so each cache key update only encodes
         * the short settings text.
         */
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }

    override fun equals(other: Any?): Boolean {
        return other is Glide4BlurTransformation && other.radius == radius && other.sampling == sampling
    }

    override fun hashCode(): Int {
        // Only radius and sampling feed the hash, which matches equals: instances that compare
        // equal always hash equal, as Glide's caches require.
        return 1438634242 + radius.hashCode() * 31 + sampling * 17
    }
}
