package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.LayoutViewModel

class ContainerTemplate(private val container: LayoutViewModel) : Template(container) {

    /**
     * The box fields the container lays its children out with are filled after the base fields.
     */
    override fun doScan() {
        super.doScan()
        fillTemplate(container.justifyContent)
        fillTemplate(container.alignItems)
        fillTemplate(container.flexGrow)
    }
}
