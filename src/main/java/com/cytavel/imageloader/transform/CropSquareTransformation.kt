/*
 * Crops a bitmap for Glide to a square whose side is the shorter edge, ignoring the requested
 * output size. Every instance is equal to every other and shares one constant disk cache key.
 */
package com.cytavel.imageloader.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.Transformation
import java.security.MessageDigest

/**
 * Crops the middle square of the image (its shorter side).
 */
class CropSquareTransformation : BitmapTransformation(), Transformation<Bitmap> {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(toTransform.width, toTransform.height)
        // For a 400×300 image, size is 300; centerCrop then needs no scaling and cuts 50 pixels
        // from each side.
        return TransformationUtils.centerCrop(pool, toTransform, size, size)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is CropSquareTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "com.cytavel.imageloader.transform.CropSquareTransformation"
    }
}
