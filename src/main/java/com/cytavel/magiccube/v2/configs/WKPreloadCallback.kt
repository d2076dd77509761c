/*
 * Reports preload success or failure; failure carries no error detail.
 */
package com.cytavel.magiccube.v2.configs

interface WKPreloadCallback {
    fun onSuccess()
    fun onFailed()
}
