package com.cytavel.magiccube.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.jvm.JvmStatic
import kotlin.math.min
import kotlin.math.sqrt

object WKImageUtils {

    /**
     * @param size 目标大小
     * @param bitmap 图片
     */
    @JvmStatic
    fun imageCompressL(size: Double, bitmap: Bitmap): Bitmap {
        // w is the side of a square of size * 1000 pixels. For example, size 100 gives w of about
        // 316.
        val w = sqrt(size * 1000)
        if (bitmap.width > w || bitmap.height > w) {
            val matrix = Matrix()
            // The smaller ratio is used. So a 1000x800 image with w = 316 scales by 0.316 to about
            // 316x253.
            val scale = min(
                w / bitmap.width,
                w / bitmap.height
            )
            matrix.postScale(scale.toFloat(), scale.toFloat())
            return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        }
        return bitmap
    }
}
