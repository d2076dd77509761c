/*
 * Names the two container kinds, each carrying a string label.
 */
package com.cytavel.magiccube.v2.js.engine

/**
 * 引擎类型
 *
 */

enum class JSContainerType(val value: String) {
    QJS_MAIN("QuickJS_UIThread"),
    QJS_ASYNC("QuickJS_AsyncThread")
}
