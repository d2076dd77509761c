/*
 * Keeps at most one container per type in a concurrent map, creating and initialising it on first
 * request.
 */
package com.cytavel.magiccube.v2.js.engine

import java.util.concurrent.ConcurrentHashMap

object JSManager {

    //map映射
    private val jsContainerMap by lazy { ConcurrentHashMap<JSContainerType, IJSContainer>() }

    fun install(type: JSContainerType): IJSContainer {
        return if (type == JSContainerType.QJS_MAIN) {
            jsContainerMap[type]?.let {
                it
            } ?: let {
                val container = JSUIContainer().apply {
                    initContainer()
                }
                // If another thread stored a container first, putIfAbsent returns that one. Every
                // caller then gets the stored instance, and the container built here is not kept.
                jsContainerMap.putIfAbsent(type, container) ?: container
            }
        } else {
            // Every type other than QJS_MAIN, which here means QJS_ASYNC, gets an asynchronous
            // container.
            jsContainerMap[type]?.let {
                it
            } ?: let {
                val container = JSAsyncContainer().apply {
                    initContainer()
                }
                jsContainerMap.putIfAbsent(type, container) ?: container
            }
        }
    }

    /**
     * Each read calls install, which returns the stored container after the first request.
     */
    val jsUIContainer: IJSContainer get() = getJSUIContainer()

    fun getJSUIContainer(): IJSContainer {
        return install(JSContainerType.QJS_MAIN)
    }

    fun getJSASyncContainer(): IJSContainer {
        return install(JSContainerType.QJS_ASYNC)
    }

}
