/*
 * Binds a single-layout menu list in which each MenuItemEntity shows an optional icon and a title,
 * with a divider under every row except the last.
 */
package com.cytavel.platform.balance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.init.HBBalanceConfig

/**
 * 菜单Adapter
 */
class MenuAdapter : BaseQuickAdapter<MenuAdapter.MenuItemEntity, BaseViewHolder>(R.layout.pb_item_menu) {
    override fun convert(helper: BaseViewHolder?, item: MenuItemEntity?) {
        helper ?: return
        val context = helper.itemView.context
        // A null item hides the row; the VISIBLE reset below restores holders recycled from such a
        // row.
        item ?: run {
            helper.itemView.visibility = View.GONE
            return
        }
        helper.itemView.visibility = View.VISIBLE

        val iconUrl = item.iconUrl
        val iconView = helper.getView<ImageView>(R.id.icon_iv)
        if (iconUrl.isNullOrEmpty()) {
            iconView.visibility = View.INVISIBLE
        } else {
            iconView.visibility = View.VISIBLE
            HBBalanceConfig.iconListener?.loadUrl(context, item.iconUrl ?: "", iconView)
        }

        val nameView = helper.getView<TextView>(R.id.name_tv)
        val title = item.title ?: ""
        nameView.text = title

        // The divider is hidden only when the holder's adapter position equals the last data
        // index; e.g. with 4 items lastPosition is 3, so only position 3 has no line.
        val lastPosition = data.size - 1
        val lineView = helper.getView<View>(R.id.line_view)
        if (helper.adapterPosition == lastPosition) {
            lineView.visibility = View.GONE
        } else {
            lineView.visibility = View.VISIBLE
        }
    }

    /**
     * Holds one menu row; both fields may be null, which gives an INVISIBLE icon and an empty
     * title.
     */
    class MenuItemEntity {
        var iconUrl: String? = null
        var title: String? = null
    }
}
