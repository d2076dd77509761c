/*
 * Extends the base template scan so the line's type, color, length and space length fields are
 * also filled.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.LineViewModel

class LineTemplate(private val line: LineViewModel) : Template(line) {

    override fun doScan() {

        super.doScan()
        fillTemplate(line.lineType)
        fillTemplate(line.lineColor)
        fillTemplate(line.lineLength)
        fillTemplate(line.spaceLength)
    }
}
