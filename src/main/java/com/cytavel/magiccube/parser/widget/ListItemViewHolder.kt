package com.cytavel.magiccube.parser.widget

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ListItemScopeData
import com.cytavel.magiccube.v2.node.VNode

/**
 * One item of a list or banner: the item layout's elements, built on the first bind through the
 * card, then bound again to each entry the holder shows.
 */
class ListItemViewHolder(
    private val wrapperLayout: FrameLayout,
    parent: ViewGroup,
    itemType: Int,
    private val viewModel: LayoutViewModel,
    private val cardContext: CardContext?,
    useVnode: Boolean
) : RecyclerView.ViewHolder(wrapperLayout) {

    private var node: VNode? = null

    fun bindData(wholeData: Data?, scopeData: ListItemScopeData) {
        val card = cardContext?.card ?: return
        val current = node
        if (current == null) {
            val item = VNode(viewModel, viewModel.nodeType)
            node = item
            wrapperLayout.addView(card.buildNode(item, wholeData, scopeData))
        } else {
            card.rebind(current, wholeData, scopeData)
            // rendering set the item's box as a LinearLayout child's; the wrapper is a FrameLayout
            current.widget?.view?.let { it.layoutParams = FrameLayout.LayoutParams(it.layoutParams as ViewGroup.MarginLayoutParams) }
        }
    }
}
