package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.RichTextModel
import com.cytavel.magiccube.model.contractmodel.SpanViewModel

class SpanTemplate(private val span: SpanViewModel) : Template(span) {

    /**
     * The text and then each keyword segment are filled after the base fields.
     */
    override fun doScan() {
        super.doScan()
        span.text?.let { fillSegment(it) }
        span.keywords.forEach { fillSegment(it) }
    }

    private fun fillSegment(segment: RichTextModel) {
        fillTemplate(segment.color)
        fillTemplate(segment.content)
        fillTemplate(segment.fontSize)
        fillTemplate(segment.fontWeight)
    }
}
