/*
 * Starts loading an insert from the given loader parameters.
 */
package com.cytavel.magiccube.loader.insert

import com.cytavel.magiccube.loader.WKLoaderParam

interface IWKInsertLoader {

    fun load(params: WKLoaderParam)
}
