/*
 * Supplies banner pages built from per-type layout view models, where each page's view type is its
 * data's itemType. Holder creation looks up that type in itemTypeVMMap and wraps a
 * ListItemViewHolder in a full-size FrameLayout. It returns an EmptyViewHolder when the type has
 * no model or creation throws. The card context is captured when a holder is created, and
 * wholeData is read when a holder is bound. This means the bind methods must run before the
 * matching RecyclerView pass.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.util.putAll
import androidx.recyclerview.widget.RecyclerView

import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ListItemScopeData
import com.cytavel.magiccube.widget.banner.adapter.BannerAdapter

class BannerMultipleTypesAdapter(data: MutableList<ListItemScopeData>) : BannerAdapter<ListItemScopeData, RecyclerView.ViewHolder>(data) {
    /**
     * The key is the item type and the value is the layout model used to build holders of that
     * type.
     */
    private val itemTypeVMMap = SparseArray<LayoutViewModel>()
    /**
     * This is passed into each ListItemViewHolder at creation, so a later bindCardContext reaches
     * only holders created afterwards.
     */
    private var cardContext: CardContext? = null
    var wholeData: Data? = null
        private set

    fun bindCardContext(cardContext: CardContext?) {
        this.cardContext = cardContext
    }

    override fun getItemViewType(position: Int): Int {
        // Returning itemType keeps each type's holders separate, so onCreateHolder can find that
        // type's model by viewType.
        return getRealData(position).itemType
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any Throwable during holder creation becomes an empty placeholder, so one broken layout
        // yields a blank page instead of a crash.
        return try {
            val viewModel = itemTypeVMMap[viewType]
            if (viewModel != null) {
                val wrapperLayout = FrameLayout(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                ListItemViewHolder(
                    wrapperLayout,
                    parent = parent,
                    itemType = viewType,
                    viewModel = viewModel,
                    cardContext = cardContext,
                    useVnode = false
                )
            } else {
                EmptyViewHolder(parent.context)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            EmptyViewHolder(parent.context)
        }
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: ListItemScopeData?, position: Int, size: Int) {
        // Only ListItemViewHolder instances are bound, and a null item is skipped. Failures inside
        // the block go through tryCatch.
        tryCatch {
            if (holder is ListItemViewHolder) {
                data ?.let {
                    holder.bindData(wholeData, it)
                }
            }
        }
    }

    fun bindItemTypeVMMap(itemTypeVMMap: SparseArray<LayoutViewModel>) {
        // Clearing first means types missing from the new map no longer resolve, and their pages
        // fall back to EmptyViewHolder.
        this.itemTypeVMMap.clear()
        this.itemTypeVMMap.putAll(itemTypeVMMap)
    }

    fun bindWholeData(wholeData: Data?) {
        this.wholeData = wholeData
    }

    /**
     * This is a blank full-size page used for unknown item types and for failed holder creation.
     */
    class EmptyViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    })
}
