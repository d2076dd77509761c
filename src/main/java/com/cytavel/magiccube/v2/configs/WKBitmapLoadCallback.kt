/*
 * Reports a bitmap load: the Bitmap, or a possibly null error.
 */
package com.cytavel.magiccube.v2.configs

import android.graphics.Bitmap

interface WKBitmapLoadCallback {
    fun onResult(bitmap: Bitmap)
    fun onError(throwable: Throwable?)
}
