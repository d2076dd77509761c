package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.CustomerViewModel

/**
 * A custom component's bindings: its custom-attrs too (the component reads them through
 * WKDefaultCustomComponentHandler).
 */
class CustomTemplate(private val custom: CustomerViewModel) : Template(custom) {

    override fun doScan() {
        super.doScan()
        custom.customAttrs?.let { scanDynamicMapData(it) }
    }
}
