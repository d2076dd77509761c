/*
 * Renders a QR code into a BorderImageView. doRender forces the layout width and height to the
 * model's size before the base doRender, and render reads the yoga node's width as the bitmap
 * size. render evaluates the content and logo expressions. With no logo, it builds the bitmap
 * synchronously. With a logo, it first loads the logo through the configured image loader and
 * builds the code with it inside the callback.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.graphics.Bitmap
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.QRCodeModel
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.configs.WKBitmapLoadCallback
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.BorderImageView

/**
 * 二维码生成器
 */
class QRCodeWidget(context: Context) : BaseWidget<BorderImageView>(context) {

    override fun initView(): BorderImageView {
        return viewEngine.createImageView(context) as BorderImageView
    }

    override fun doRender(baseViewModel: BaseViewModel, template: Template) {
        // Non-QRCode models return before the base doRender, so this path gives them no base
        // rendering at all.
        if (baseViewModel !is QRCodeModel) return
        // Width and height both take size, which keeps the code square; a null layout leaves both
        // unset.
        baseViewModel.layout?.height = baseViewModel.size
        baseViewModel.layout?.width = baseViewModel.size
        super.doRender(baseViewModel, template)
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        if (baseViewModel !is QRCodeModel) return
        val content = template.getValue(baseViewModel.content).stringValue()
        val logo = template.getValue(baseViewModel.logo).stringValue()
        // Blank or unresolved content draws nothing and leaves any earlier bitmap on the view.
        if (content.isNullOrBlank()) return
        if (logo.isNullOrBlank()) {
            // A missing node adapter or a zero width gives 0, which skips drawing.
            val qrCodeSize = nodeAdapter?.getYogaNode()?.getWidth()?.value?.toInt() ?: 0
            if (qrCodeSize > 0) {
                val qrCodeBitmap = MagicCube.getQRCode()?.createQRCode(content, qrCodeSize)
                if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled) {
                    view.setImageBitmap(qrCodeBitmap)
                }
            }
        } else {
            MagicCube.getImageLoader()?.loadBitmap(context, logo, object : WKBitmapLoadCallback {
                override fun onResult(bitmap: Bitmap) {
                    // The width is read again inside the callback because it runs only once the
                    // logo has loaded.
                    val qrCodeSize = nodeAdapter?.getYogaNode()?.getWidth()?.value?.toInt() ?: 0
                    if (qrCodeSize > 0) {
                        if (bitmap != null && !bitmap.isRecycled) {
                            val qrCodeBitmap =
                                MagicCube.getQRCode()?.createQRCodeWithLogo(
                                    content,
                                    qrCodeSize,
                                    bitmap
                                )
                            if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled) {
                                view.setImageBitmap(qrCodeBitmap)
                            }
                        }
                    }
                }

                // A failed logo load draws nothing; no plain QR code is produced in its place.
                override fun onError(throwable: Throwable?) {
                }
            })
        }
    }

}
