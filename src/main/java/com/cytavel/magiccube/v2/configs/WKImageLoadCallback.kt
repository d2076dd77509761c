/*
 * Signals image load success without a payload, or failure with an optional error.
 */
package com.cytavel.magiccube.v2.configs

interface WKImageLoadCallback {
    fun onSuccess()
    fun onError(throwable: Throwable?)
}
