/*
 * Hands out views by string key and takes requests to preload layouts by key, layout id and
 * parent, with count defaulting to one. It can also preload from a page's module cache and be
 * switched on or off. LayoutConfig holds an optional instance.
 */
package com.cytavel.library.lego.engine.service

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * @Description  预加载布局服务
 */
interface IPreLoadLayoutService {
    fun getLayout(key: String, context: Context? = null): View?
    fun startInflate(context: Context?)
    fun preloadLayout(
        context: Context?,
        layoutKey: String,
        layoutId: Int,
        parent: ViewGroup?,
        count: Int = 1
    )
    fun addView(layoutKey: String, layoutId: Int, parent: ViewGroup?, count: Int = 1)
    fun preloadByModuleCache(context: Context?, pageKey: String, parent: ViewGroup? = null)
    fun setEnable(enable: Boolean)
}
