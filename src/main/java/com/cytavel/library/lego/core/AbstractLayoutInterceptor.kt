/*
 * Abstract hooks for creating holders, binding them and resolving view types; creation and view
 * type may return null, and binding returns a Boolean for the caller to act on.
 */
package com.cytavel.library.lego.core

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * @description 布局拦截器
 *
 */
abstract class AbstractLayoutInterceptor {
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?
    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Boolean
    abstract fun getItemViewType(position: Int): Int?
}
