package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.RichTextLabelVM

class RichTextLabelTemplate(private val label: RichTextLabelVM) : Template(label) {

    /**
     * The label's one segment is filled after the base fields.
     */
    override fun doScan() {
        super.doScan()
        label.text?.run {
            fillTemplate(color)
            fillTemplate(content)
            fillTemplate(fontSize)
            fillTemplate(fontWeight)
        }
    }
}
