/*
 * Collects the field templates of a rolling text element, with the base fields first through
 * Template.doScan.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.RollingTextModel

class RollingTextTemplate(private val rollingText: RollingTextModel) : Template(rollingText) {

    /** The text's fields, then the target it rolls to and how. */
    override fun doScan() {
        super.doScan()
        rollingText.text?.run {
            fillTemplate(content)
            fillTemplate(color)
            fillTemplate(fontSize)
            fillTemplate(fontWeight)
        }
        // The target and the rolling settings are filled even when the text segment is null.
        fillTemplate(rollingText.targetContent)
        fillTemplate(rollingText.rollingDirection)
        fillTemplate(rollingText.rollingAnimDelay)
    }
}
