/*
 * Collects the field templates of a ring progress element: the base fields through
 * Template.doScan, then the ring's progress, maximum, animation, colour and width.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.RingProgressViewModel

class RingProgressTemplate(private val ring: RingProgressViewModel) : Template(ring) {

    /**
     * The ring fields are filled after the base fields.
     */
    override fun doScan() {
        super.doScan()
        fillTemplate(ring.progress)
        fillTemplate(ring.maxProgress)
        fillTemplate(ring.progressAnim)
        fillTemplate(ring.progressColor)
        fillTemplate(ring.ringWidth)
    }
}
