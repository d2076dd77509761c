package com.cytavel.library.lego.engine.core

import android.view.View

/** What a card's view adapter asks of the layout engine that shows it. */
interface ICardAdapter {
    fun notifyDataSetChanged()
    fun notifyItemChanged(position: Int)
    fun notifyItemInserted(position: Int)
    fun notifyItemRemoved(position: Int)
    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int)
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int)
    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int)
    fun setItemLayoutParamWhenBind(itemView: View, height: Int, position: Int)
    fun setHasStableIds(hasStableIds: Boolean)
}
