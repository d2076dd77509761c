package com.cytavel.magiccube.widget.rollingtext

/** Told when a rolling text's width may change, so its layout can be measured again. */
interface IWKTickerRequestLayoutHandler {

    fun onRequestLayout()
}
