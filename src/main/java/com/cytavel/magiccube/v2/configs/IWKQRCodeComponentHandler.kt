/*
 * Renders text as a QR code Bitmap, optionally with a logo; may return null.
 */
package com.cytavel.magiccube.v2.configs

import android.graphics.Bitmap

interface IWKQRCodeComponentHandler {
    fun createQRCode(text: String,size:Int): Bitmap?
    fun createQRCodeWithLogo(text: String, size: Int, mBitmap: Bitmap): Bitmap?
}
