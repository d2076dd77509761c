/*
 * Fans each call out to its interceptors in the order they were added. It returns the first
 * non-null holder or type, or true from the first interceptor that binds. With no interceptors, or
 * none answering, it returns null or false, and ItemViewAdapter then falls back to the binder.
 */
package com.cytavel.library.lego.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.utils.abOpened

/**
 * Description:模板代理，用于外部替换模板
 */
open class LayoutBinderExtra : AbstractLayoutInterceptor() {

    private var interceptors = mutableListOf<AbstractLayoutInterceptor>()

    /**
     * 添加模板拦截器
     */
    fun addLayoutInterceptor(interceptor: AbstractLayoutInterceptor) {
        interceptors.add(interceptor)
    }

    fun removeAllInterceptors() {
        // Clearing happens only when the "lego_opt_dsl_card" switch is on; otherwise the added
        // interceptors stay registered.
        if (!abOpened("lego_opt_dsl_card")){
            return
        }
        interceptors.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        interceptors.forEach {
            val holder = it.onCreateViewHolder(parent, viewType)
            if (holder != null) {
                return holder
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Boolean {
        interceptors.forEach {
            if (it.onBindViewHolder(holder, position)) {
                return true
            }
        }
        return false
    }

    override fun getItemViewType(position: Int): Int? {
        interceptors.forEach {
            val type = it.getItemViewType(position)
            if (type != null) {
                return type
            }
        }
        return null
    }
}
