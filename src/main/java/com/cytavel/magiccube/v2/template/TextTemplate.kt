/*
 * Extends the base scan of a text model by passing its row and spacing settings to fillTemplate.
 * It then passes each text segment's style, content, link and size fields.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.TextViewModel

internal class TextTemplate(

    private val text: TextViewModel

) : Template(text) {

    override fun doScan() {
        super.doScan()
        fillTemplate(text.maxRows)
        fillTemplate(text.lineSpacing)
        // An empty segment list passes only maxRows and lineSpacing.
        text.text.forEach {
            fillTemplate(it.color)
            fillTemplate(it.content)
            fillTemplate(it.fontSize)
            fillTemplate(it.fontWeight)
            fillTemplate(it.url)
            fillTemplate(it.width)
            fillTemplate(it.height)
        }
    }

}
