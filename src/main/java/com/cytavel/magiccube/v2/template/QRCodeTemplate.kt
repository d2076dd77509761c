/*
 * Extends the base template scan so the QR code's logo and content fields are also filled.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.QRCodeModel

class QRCodeTemplate(private val qrCodeModel: QRCodeModel) : Template(qrCodeModel) {

    override fun doScan() {
        super.doScan()
        fillTemplate(qrCodeModel.logo)
        fillTemplate(qrCodeModel.content)
    }

}
