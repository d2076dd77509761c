/*
 * Binds a banner indicator's colors, widths, spacing and radius to the card data, after the base
 * template's own scan.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.BannerIndicatorModel

class BannerIndicatorTemplate(private val indicator: BannerIndicatorModel) : Template(indicator) {

    override fun doScan() {
        super.doScan()
        fillTemplate(indicator.normalColor)
        fillTemplate(indicator.selectedColor)
        fillTemplate(indicator.normalWidth)
        fillTemplate(indicator.selectedWidth)
        fillTemplate(indicator.indicatorSpace)
        fillTemplate(indicator.indicatorRadius)
    }
}
