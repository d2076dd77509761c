/*
 * Implements the QR code handler interface without rendering anything: both methods, including the
 * logo variant, return null for any text, size and bitmap, and a lazily created shared instance is
 * exposed.
 */
package com.cytavel.library_wkaotu.bridges

import android.graphics.Bitmap
import com.cytavel.magiccube.v2.configs.IWKQRCodeComponentHandler

class WKQRCodeComponentHandler : IWKQRCodeComponentHandler {
    // QR code generation is not supported here; always returns null
    override fun createQRCode(text: String, size: Int): Bitmap? {
        return null
    }

    override fun createQRCodeWithLogo(text: String, size: Int, mBitmap: Bitmap): Bitmap? {
        return null
    }

    companion object {
        val instance: WKQRCodeComponentHandler by lazy { WKQRCodeComponentHandler() }
    }
}
