/*
 * Wraps a layout binder as an adapter with at most one item, whose presence follows the count of a
 * separate content adapter. When the binder is an AbstractLayoutBinder with notifyBySelf, the
 * binder's own count is used and show and update do nothing. Otherwise the count is lastCount,
 * which updateCount sets without notifying and show sets with insert or remove notices when
 * poorNotify is true. Creation and binding errors are rethrown in debug builds; otherwise they are
 * reported through perf, and a failed creation yields an ExceptionViewHolder that binding skips.
 */
package com.cytavel.library.lego.helper

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.core.AbstractLayoutBinder
import com.cytavel.library.lego.core.ILayoutBinder
import com.cytavel.library.lego.core.ItemViewAdapter
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.utils.isDebug

internal class PatchItemAdapter(
    layoutBinder: ILayoutBinder,
    cardId: Int,
    adapterId: Int,
    private var poorNotify: Boolean,
    engine: LayoutConfig.LayoutEngine?,
    layoutModel: LayoutModel,
    cardKey: String
) :
    ItemViewAdapter(cardId, adapterId, layoutBinder, layoutModel, engine, cardKey) {
    /**
     * Always 0 or 1.
     */
    private var lastCount: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return try {
            createHolder(parent, layoutBinder, viewType)
        } catch (t: Exception) {
            if (isDebug())
                throw t
            else {
                layoutBinder.perf?.markModuleDrawException(t, "cratePatchView")
                // An empty View stands in for the item so the list keeps drawing.
                ExceptionViewHolder(View(parent.context))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders from a failed creation are never bound.
        if (holder is ExceptionViewHolder) return
        try {
            bindHolder(holder, layoutBinder, position)
        } catch (t: Exception) {
            if (isDebug())
                throw t
            else {
                layoutBinder.perf?.markModuleDrawException(t, "bindPatchView")
            }
        }
    }

    override fun getItemCount(): Int {
        if (layoutBinder is AbstractLayoutBinder && (layoutBinder as AbstractLayoutBinder).notifyBySelf) {
            return layoutBinder.getItemCount()
        }
        return lastCount
    }

    fun updateCount(contentAdapterItemCount: Int) {
        // Any positive content count maps to one item, so a content count of 5 gives 1.
        lastCount = if (contentAdapterItemCount > 0) 1 else 0
    }

    fun show(contentAdapterItemCount: Int) {
        if (layoutBinder is AbstractLayoutBinder && (layoutBinder as AbstractLayoutBinder).notifyBySelf) return
        if (contentAdapterItemCount > 0) {
            // Returning here when the item already exists prevents a second insert notice for
            // position 0.
            if (lastCount > 0) return
            lastCount = 1
            // lastCount changes even when poorNotify is false; only the notice is skipped.
            if (poorNotify)
                notifyItemInserted(0)
        } else {
            if (lastCount <= 0) return
            lastCount = 0
            if (poorNotify)
                notifyItemRemoved(0)
        }
    }

    fun update() {
        if (layoutBinder is AbstractLayoutBinder && (layoutBinder as AbstractLayoutBinder).notifyBySelf) return
        if (lastCount <= 0)
            return
        // Without poorNotify the whole data set is refreshed, not just position 0.
        if (!poorNotify) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(0)
        }
    }
}
