/*
 * Describes one layout to inflate in the background: the key its view is stored under, the layout
 * resource, an optional parent, the inflated result, and two flags that are read and written under
 * the item's own lock.
 */
package com.cytavel.library.lego.service.cache

import android.view.View
import android.view.ViewGroup

/**
 * 预加载的 view 数据封装
 */
class PreloadViewItem @JvmOverloads constructor(
    var inflateKey: String,
    var layoutResId: Int,
    var parent: ViewGroup? = null
) {

    var inflatedView: View? = null

    //是否正在inflate
    var isInflating: Boolean = false
        get() = synchronized(this) {
            field
        }
        set(value) = synchronized(this) {
            field = value
        }

    var isCancel: Boolean = false
        get() = synchronized(this) {
            field
        }
        set(value) = synchronized(this) {
            field = value
        }
}
