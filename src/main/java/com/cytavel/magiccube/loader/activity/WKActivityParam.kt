/*
 * Immutable parameter object made through Builder, where build(url) fixes the style URL and
 * exposes the bound data twice: once as the serializable map sent to the screen and once as the
 * same map typed with Any values for preloading.
 */
package com.cytavel.magiccube.loader.activity

import java.io.Serializable

/**
 * 弹窗参数
 */
class WKActivityParam private constructor(build: Builder) {
    internal val styleData: HashMap<String, Any>? = build.styleData
    internal val styleUrl: String = build.styleUrl
    internal val data = build.data

    companion object {
        fun build(url: String, block: Builder.() -> Unit) = Builder().apply(block).build(url)
    }

    class Builder {
        internal var styleUrl: String = ""
            private set

        internal var styleData: HashMap<String, Any>? = null
            private set

        internal var data: HashMap<String, Serializable>? = null
            private set

        fun bindData(data: HashMap<String, Serializable>?) = apply { this.data = data }

        @Suppress("UNCHECKED_CAST")
        fun build(url: String): WKActivityParam {
            styleUrl = url
            // Generics are erased, so any non-null map passes this unchecked cast and stays the
            // same instance, and null stays null.
            styleData = data as? HashMap<String, Any>
            return WKActivityParam(this)
        }
    }
}
