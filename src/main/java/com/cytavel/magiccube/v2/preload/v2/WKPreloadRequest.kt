/*
 * Immutable preload request holding a target url and an optional data map, assembled through a
 * mutable Builder. The companion build lets callers configure a fresh Builder inside a lambda.
 */
package com.cytavel.magiccube.v2.preload.v2

import java.util.HashMap

class WKPreloadRequest(builder: Builder) {

    val url: String
    val data: HashMap<String, Any>?

    init {
        url = builder.url
        data = builder.data
    }

    class Builder {
        /**
         * Stays an empty string when setUrl is never called.
         */
        internal var url: String = ""
        internal var data: HashMap<String, Any>? = null

        fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        fun setData(data: HashMap<String, Any>?): Builder {
            this.data = data
            return this
        }

        fun build(): WKPreloadRequest {
            return WKPreloadRequest(this)
        }
    }

    companion object {
        fun build(block: (Builder) -> Unit): WKPreloadRequest {
            return Builder().apply(block).build()
        }
    }
}
