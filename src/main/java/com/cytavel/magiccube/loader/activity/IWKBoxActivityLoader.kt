/*
 * Entry point that loads a box screen from a WKActivityParam.
 */
package com.cytavel.magiccube.loader.activity

interface IWKBoxActivityLoader {
    fun load(params: WKActivityParam)
}
