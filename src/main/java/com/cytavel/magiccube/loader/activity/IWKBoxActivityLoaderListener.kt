/*
 * Reports a loader's outcome, either success or a coded failure; the nested wrapper gives empty
 * defaults for both.
 */
package com.cytavel.magiccube.loader.activity

interface IWKBoxActivityLoaderListener {
    fun onLoadSuccess()
    fun onLoadFailed(code: Int, message: String?)

    open class WKBoxActivityLoaderListenerWrapper : IWKBoxActivityLoaderListener {
        override fun onLoadSuccess() {}

        override fun onLoadFailed(code: Int, message: String?) {}
    }
}
