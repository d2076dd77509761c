package com.cytavel.magiccube.v2.preload.v2

import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.WKPreloadVM
import com.cytavel.magiccube.v2.template.Template

/**
 * Binds the preload entries' sources to the card data, as an element's template does.
 */
internal class PreloadTemplate : Template(BaseViewModel()) {

    fun doScan(preloadList: List<WKPreloadVM>) {
        preloadList.forEach { fillTemplate(it.src) }
    }
}
