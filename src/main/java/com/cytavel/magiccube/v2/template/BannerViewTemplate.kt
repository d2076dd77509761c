package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.LayoutViewModel

/** A banner's pages, taken from its listData as a list's items are; a gallery's page look besides. */
class BannerViewTemplate(private val banner: LayoutViewModel) : ListViewTemplate(banner) {

    override fun doScan() {
        super.doScan()
        fillTemplate(banner.headEdgeWidth)
        fillTemplate(banner.tailEdgeWidth)
        fillTemplate(banner.pageScale)
        fillTemplate(banner.pageSpacing)
        fillTemplate(banner.pageAlpha)
    }
}
