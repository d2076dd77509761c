/*
 * Reports a drawable load as a WKDrawableResult, or a possibly null error.
 */
package com.cytavel.magiccube.v2.configs

interface WKDrawableLoadCallback {
    fun onResult(result: WKDrawableResult)
    fun onError(throwable: Throwable?)
}
