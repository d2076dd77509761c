/*
 * Extends the base template scan to also fill the image's source, fit, adjust and blur radius
 * fields.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.ImageViewModel

class ImageTemplate(private val image: ImageViewModel) : Template(image) {

    override fun doScan() {

        super.doScan()
        fillTemplate(image.src)
        fillTemplate(image.fit)
        fillTemplate(image.adjust)
        fillTemplate(image.blurRadius)
    }
}
