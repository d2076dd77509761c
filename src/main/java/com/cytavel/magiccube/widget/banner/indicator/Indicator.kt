package com.cytavel.magiccube.widget.banner.indicator

import android.view.View

import com.cytavel.magiccube.widget.banner.listener.OnPageChangeListener

/** Shows a banner's page count and which page is on screen. */
interface Indicator : OnPageChangeListener {

    val indicatorView: View

    /** The banner's pages or its adapter changed. */
    fun onPageChanged(count: Int, currentPosition: Int)
}
