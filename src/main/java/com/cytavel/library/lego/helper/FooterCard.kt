/*
 * Shows, as the single item of a card, the footer view held by the LegoRecyclerView it is attached
 * to. onAttachPage has to run before onCreateViewHolder to pick up the footer holder; otherwise an
 * empty View is used. When the holder also implements IFooterCallback, it is told when the view
 * holder is created and each time it is bound.
 */
package com.cytavel.library.lego.helper

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.SimpleCard
import com.cytavel.library.lego.core.IFooterCallback
import com.cytavel.library.lego.core.IFooterHolder
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LegoRecyclerView

/**
 * 列表底部的 Footer 卡片
 */
class FooterCard : SimpleCard() {

    private var footerHolder : IFooterHolder? = null

    override fun onAttachPage(parent: ViewGroup) {
        super.onAttachPage(parent)
        // Stays null when the parent is not a LegoRecyclerView.
        footerHolder = (parent as? LegoRecyclerView)?.mFooter
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun layout(): LayoutModel {
        return LayoutModel()
    }

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        var view = footerHolder?.legoFooterView ?: View(context)
        if(footerHolder is IFooterCallback){
            (footerHolder as IFooterCallback).onCrateFooterViewHolder(view)
        }
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return object : RecyclerView.ViewHolder(view){}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        if(footerHolder is IFooterCallback){
            (footerHolder as IFooterCallback).onBindFooterViewHolder(holder.itemView)
        }
    }

    override fun getItemCount(): Int {
        return 1
    }
}
