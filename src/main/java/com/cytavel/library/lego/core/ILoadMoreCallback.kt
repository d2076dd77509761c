/*
 * Callbacks for load-more states: loading, finished, and finished with nothing more.
 */
package com.cytavel.library.lego.core

interface ILoadMoreCallback {
    fun onLoading()
    fun onLoadEnd()
    fun onLoadEndWithNoMore()
}
