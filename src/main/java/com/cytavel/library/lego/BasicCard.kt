/*
 * Card base whose item view is built in code by onCreateView rather than by a layout binder.
 * getLayoutExtra returns null, binding does nothing, and each view holder wraps a newly created
 * view.
 */
package com.cytavel.library.lego

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.core.LayoutBinderExtra
import com.cytavel.library.lego.helper.SimpleViewHolder

/**
 *  自定义的布局卡片
 */
@Deprecated("线上异常,有问题.暂使用SimpleCard")
abstract class BasicCard : SimpleCard() {

    abstract fun onCreateView(context: Context): View

    override fun getLayoutExtra(): LayoutBinderExtra? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {

    }

    protected open fun onDisplayView() {

    }

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        // Throws if context has not been set yet.
        return SimpleViewHolder(onCreateView(context!!))

    }
}
