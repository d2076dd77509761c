/*
 * Extends the base template scan to also fill the progress color, maximum progress and current
 * progress fields.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.ProgressViewModel

class ProgressTemplate(private val progress: ProgressViewModel) : Template(progress) {

    override fun doScan() {

        super.doScan()
        fillTemplate(progress.progressColor)
        fillTemplate(progress.maxProgress)
        fillTemplate(progress.progress)
    }
}
