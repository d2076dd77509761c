/*
 * Base class for one adapter slot in a card. It builds the view-type prefix from cardId and
 * adapterId, picks a card adapter delegate by layout engine, and routes notify calls through that
 * delegate. Subclasses supply holder creation, binding, count and type, while the exposure and
 * attach hooks do nothing by default. The companion decodes the card and adapter ids back out of a
 * full view type.
 */
package com.cytavel.library.lego.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.core.ICardAdapter
import com.cytavel.library.lego.engine.v1.CardAdapterDelegateV1
import com.cytavel.library.lego.engine.v2.CardAdapterDelegateV2

abstract class LayoutViewAdapter(val cardId: Int, val adapterId: Int, val layoutModel: LayoutModel, layoutEngine: LayoutConfig.LayoutEngine?, val cardKey: String) {

    var isCardEndAdapter = false
    /**
     * adapter基础的ViewType，由cardId和adapterId组成
     */
    protected val viewTypePre = createViewTypePre(cardId, adapterId)
    val layoutAdapterId: Int
        get() = viewTypePre

    /**
     * STAGGER_RV selects CardAdapterDelegateV2; any other value, including null, selects V1.
     * Either delegate receives this adapter.
     */
    var delegate: ICardAdapter = if (LayoutConfig.LayoutEngine.STAGGER_RV == layoutEngine)
        CardAdapterDelegateV2(this) else CardAdapterDelegateV1(this)


    /**
     * Stays -1 until it is set, and isCardFirstAdapter is true only at index 0.
     */
    var indexInCard = -1
    val isCardFirstAdapter: Boolean
        get() = indexInCard == 0
    var pageKey: String = ""

    open fun isValidExpose(
        itemView: View,
        itemLocInWindow: IntArray,
        recyclerView: View,
        rvLocInWindow: IntArray,
        startOffset: Int,
        endOffset: Int
    ): Boolean? {
        return null
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun getItemCount(): Int

    abstract fun getItemViewType(position: Int): Int
    open fun onValidExpose(position: Int) {

    }

    open fun onExposeBaseRv(position: Int) {

    }

    open fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }

    open fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    }

    open fun onViewRecycled(holder: RecyclerView.ViewHolder) {

    }

    fun notifyDataSetChanged() {
        // An IllegalStateException from the delegate is swallowed and that notification is
        // dropped, while other exceptions propagate. The other notify methods below behave the
        // same way.
        try {
            delegate.notifyDataSetChanged()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Any Throwable from the block is swallowed, not only IllegalStateException, and is replaced
     * by a full notifyDataSetChanged.
     */
    fun safeNotify(block: () -> Unit) {
        try {
            block.invoke()
        } catch (e: Throwable) {
            notifyDataSetChanged()
        }
    }

    fun notifyItemChanged(position: Int) {
        try {
            delegate.notifyItemChanged(position)
        } catch (e: IllegalStateException) {
        }
    }

    fun notifyItemInserted(position: Int) {
        try {
            delegate.notifyItemInserted(position)
        } catch (e: IllegalStateException) {
        }
    }

    fun notifyItemRemoved(position: Int) {
        try {
            delegate.notifyItemRemoved(position)
        } catch (e: IllegalStateException) {
        }
    }

    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        try {
            delegate.notifyItemRangeRemoved(positionStart, itemCount)
        } catch (e: IllegalStateException) {
        }
    }

    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        try {
            delegate.notifyItemRangeInserted(positionStart, itemCount)
        } catch (e: IllegalStateException) {
        }
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        try {
            delegate.notifyItemRangeChanged(positionStart, itemCount)
        } catch (e: IllegalStateException) {
        }
    }

    fun setHasStableIds(hasStableIds: Boolean) {
        delegate.setHasStableIds(hasStableIds)
    }

    fun getCardAdapterId(): Int {
        return viewTypePre
    }

    companion object {
        const val CARD_ID_START = 99

        const val NORMAL_ITEM_START = 0

        /**
         * 动态item预留视图类型
         */
        const val DYNAMIC_ITEM_START = 3

        const val MIN_DYNAMIC_ITEM_ID = 0

        const val MAX_DYNAMIC_ITEM_ID = 499

        /**
         * item的开始
         */
        const val ITEM_TYPE_START = 100

        const val CARD_ID_MULTI = 10000

        const val ADAPTER_ID_MULTI = 1000

        /**
         * For example, viewType 32005 gives cardId 3 here, and getAdapterId gives 2005 / 1000 = 2.
         */
        fun getCardId(viewType: Int): Int {
            return viewType / CARD_ID_MULTI
        }

        fun getAdapterId(viewType: Int): Int {
            return (viewType % CARD_ID_MULTI) / ADAPTER_ID_MULTI
        }

        fun createDslViewTypeStart(): Int {
            return ITEM_TYPE_START * 3
        }

        /**
         * Decoding works only if adapterId is 0..9 and the user type stays below 1000. For
         * example, card 3 with adapterId 10 encodes as 40000 and decodes as card 4, adapter 0.
         */
        fun createViewTypePre(cardId: Int, adapterId: Int): Int {
            return cardId * CARD_ID_MULTI + adapterId * ADAPTER_ID_MULTI
        }
    }
}
