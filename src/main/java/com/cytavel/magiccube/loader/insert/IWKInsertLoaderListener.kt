/*
 * Callbacks for loading an insert: success hands over the insert, and failure gives a code and an
 * optional message.
 */
package com.cytavel.magiccube.loader.insert

interface IWKInsertLoaderListener {

    fun onLoadSuccess(wkInsert: IWKInsert)

    fun onLoadFailed(code: Int, message: String?)

    /**就算上面成功或失败都必定会调用这个方法，告诉调用方我已经返回了**/
    fun onLoadEnd()

    /**
     * A no-op base class, so callers override only the callbacks they need.
     */
    open class WKInsertLoaderListenerWrapper : IWKInsertLoaderListener {
        override fun onLoadSuccess(wkInsert: IWKInsert) {
        }

        override fun onLoadFailed(code: Int, message: String?) {
        }

        override fun onLoadEnd() {
        }
    }
}
