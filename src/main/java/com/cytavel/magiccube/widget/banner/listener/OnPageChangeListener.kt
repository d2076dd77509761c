package com.cytavel.magiccube.widget.banner.listener

/**
 * A banner's page changes. Positions are data indexes: the copies an infinite loop adds at both
 * ends report the page they copy.
 */
interface OnPageChangeListener {

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
