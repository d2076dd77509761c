package com.cytavel.magiccube.v2.preload.v2

/**
 * Fetches a style, and what it lists to preload, before the card is shown.
 */
interface IWKPreloader {
    fun preload(request: WKPreloadRequest, callback: IWKPreloadUrlAndResourceCallback)
}
