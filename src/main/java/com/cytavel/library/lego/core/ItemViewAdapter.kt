/*
 * Connects one ILayoutBinder to a LayoutViewAdapter slot in a card. It adds the card/adapter
 * prefix to the binder's view types, strips the prefix again when creating holders, and binds
 * through the binder. A LayoutBinderExtra from getLayoutExtra is asked first during type lookup,
 * creation and binding, and any answer it gives overrides the binder. In release builds, an
 * out-of-range or throwing type lookup becomes INVALID_VIEW_TYPE, which creates a blank View
 * holder and skips binding; debug builds throw instead.
 */
package com.cytavel.library.lego.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.helper.SimpleViewHolder
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.eLog
import com.cytavel.library.lego.utils.isDebug

/**
 * 一个用户ILayoutBinder对应一个
 */
abstract class ItemViewAdapter(
        cardId: Int,
        adapterId: Int,
        val layoutBinder: ILayoutBinder,
        layoutModel: LayoutModel,
        layoutEngine: LayoutConfig.LayoutEngine?,
        cardKey: String
) : LayoutViewAdapter(cardId, adapterId, layoutModel, layoutEngine, cardKey) {

    /**
     * The prefix multiplies adapterId by 1000 and must stay below the card's 10000 step, so only
     * 0..9 fit. The check runs only in debug builds, and release builds accept any value.
     */
    init {
        if ((adapterId < 0 || adapterId > 9) && isDebug()) {
            throw RuntimeException("adapterId必须是 [0-9]")
        }
    }

    protected fun createHolder(parent: ViewGroup, binder: ILayoutBinder, viewType: Int): RecyclerView.ViewHolder {
        val opViewType = getSubViewType(viewType)
        // Interceptors and the binder receive the stripped user type. For example, viewType 30005
        // with prefix 30000 (cardId 3, adapterId 0) becomes 5.
        return layoutBinder.getLayoutExtra()?.onCreateViewHolder(parent, opViewType)
                ?: if (ILayoutBinder.INVALID_VIEW_TYPE == opViewType) SimpleViewHolder(View(parent.context)) else binder.onCreateViewHolder(opViewType)
    }

    /**
     * 去掉卡片和adapter前缀，得到用户的viewType
     */
    protected fun getSubViewType(viewType: Int): Int {
        return viewType - viewTypePre
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypePre + getViewType(position)
    }

    /**
     * debug模式 异常抛出
     * release模式 返回 INVALID_VIEW_TYPE
     */
    protected fun getViewType(position: Int): Int {
        // A type returned by an interceptor is used as is and skips the range check below.
        layoutBinder.getLayoutExtra()?.getItemViewType(position)?.let { return it }
        val viewType: Int = try {
            val multiViewType = layoutBinder.getMultiViewType(position)
            if (multiViewType < ILayoutBinder.CONTENT_MIN_VIEW_TYPE || multiViewType > ILayoutBinder.CONTENT_MAX_VIEW_TYPE) {
                ILayoutBinder.INVALID_VIEW_TYPE
            } else {
                multiViewType
            }
        } catch (e: Exception) {
            // Debug builds rethrow so a faulty binder fails loudly, while release builds record
            // the exception and fall back to the invalid type.
            if (isDebug()) {
                throw e
            }
            LegoTrackHelper.trackException("getViewType", "", e)
            ILayoutBinder.INVALID_VIEW_TYPE
        }
        // In debug, the invalid fallback (99) also fails this check, so any out-of-range type
        // throws. For example, if getMultiViewType returns 95, the type becomes 99 and debug
        // throws, while release returns 99.
        if (isDebug()) {
            if (viewType < ILayoutBinder.CONTENT_MIN_VIEW_TYPE || viewType > ILayoutBinder.CONTENT_MAX_VIEW_TYPE) {
                val tip = "viewType必须在[${ILayoutBinder.CONTENT_MIN_VIEW_TYPE}-[${ILayoutBinder.CONTENT_MAX_VIEW_TYPE}]之间"
                eLog("viewType必须在[${ILayoutBinder.CONTENT_MIN_VIEW_TYPE}-[", ILayoutBinder.CONTENT_MAX_VIEW_TYPE, "]之间")
                throw RuntimeException(tip)
            }
        }
        return viewType
    }

    protected fun bindHolder(holder: RecyclerView.ViewHolder,
                             binder: ILayoutBinder,
                             position: Int) {
        // When an interceptor handles binding, only the layout params are applied and the binder
        // is never called.
        if (layoutBinder.getLayoutExtra()?.onBindViewHolder(holder, position) == true) {
            setLayoutParam(holder, position)
            return
        }
        val viewType = getViewType(position)
        // Placeholder holders get no layout params and no binding.
        if (ILayoutBinder.INVALID_VIEW_TYPE == viewType) {
            return
        }
        setLayoutParam(holder, position)
        binder.onBindViewHolder(holder, position, viewType)
    }

    private fun setLayoutParam(holder: RecyclerView.ViewHolder,
                               position: Int) {
        val itemView = holder.itemView
        // A uniformHeight of zero or less means WRAP_CONTENT, while a value such as 200 gives
        // every item a height of 200.
        val height = layoutModel.uniformHeight.let {
            if (it <= 0) ViewGroup.LayoutParams.WRAP_CONTENT else it
        }

        setItemLayoutParamWhenBind(itemView, height, position)
    }

    private fun setItemLayoutParamWhenBind(itemView: View, height: Int, position: Int) {
        delegate.setItemLayoutParamWhenBind(itemView, height, position)
    }

    override fun getItemCount(): Int {
        return layoutBinder.getItemCount()
    }

    override fun onValidExpose(position: Int) {
        layoutBinder.onValidExpose(position)
    }

    override fun onExposeBaseRv(position: Int) {
        val ext = layoutBinder as? IExposeExt
        ext?.onExposeBaseRv(position)
    }

    override fun isValidExpose(
        itemView: View,
        itemLocInWindow: IntArray,
        recyclerView: View,
        rvLocInWindow: IntArray,
        startOffset: Int,
        endOffset: Int
    ): Boolean? {
        return layoutBinder.isValidExpose(
            itemView,
            itemLocInWindow,
            recyclerView,
            rvLocInWindow,
            startOffset,
            endOffset
        )
    }

}
