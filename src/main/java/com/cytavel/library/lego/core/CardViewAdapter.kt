/*
 * Adapter that hands holder creation and binding to a card's layout binder and times each step
 * through the binder's performance hooks. In debug builds an exception propagates. Otherwise it is
 * printed and reported, creation falls back to an ExceptionViewHolder wrapping a blank view, and
 * binding skips such holders. Attach and detach reach the binder only when its attach flag
 * changes, so it hears one event per transition rather than one per holder.
 */
package com.cytavel.library.lego.core

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.helper.ExceptionViewHolder
import com.cytavel.library.lego.utils.isDebug

class CardViewAdapter constructor(
    layoutBinder: ILayoutBinder,
    cardId: Int,
    adapterId: Int,
    layoutModel: LayoutModel,
    engine: LayoutConfig.LayoutEngine?,
    cardKey: String
) : ItemViewAdapter(cardId, adapterId, layoutBinder, layoutModel, engine, cardKey) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val performance = layoutBinder.perf

        performance?.markCreateViewStart()

        try {
            val holder = createHolder(
                parent,
                layoutBinder,
                viewType
            )
            // The end mark is reached only on success; a failed create leaves the start mark
            // unmatched and reports the exception instead.
            layoutBinder.perf?.markCreateViewEnd()
            return holder
        } catch (e: Exception) {
            if (isDebug()) {
                throw e
            }
            e.printStackTrace()
            layoutBinder.perf?.markModuleDrawException(
                e,
                "createCardView"
            )
        }
        return ExceptionViewHolder(
            View(
                parent.context
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders from a failed create have no real layout, so binding them is
        // skipped.
        if (holder is ExceptionViewHolder) {
            return
        }

        val performance = layoutBinder.perf

        performance?.markBindViewStart()

        try {
            bindHolder(holder, layoutBinder, position)
            layoutBinder.perf?.markBindViewEnd()
        } catch (e: Exception) {
            if (isDebug()) {
                throw e
            }
            e.printStackTrace()
            layoutBinder.perf?.markModuleDrawException(
                e,
                "bindCardView"
            )
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        layoutBinder.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the first attached holder notifies the binder; later holders are ignored until a
        // detach clears the flag.
        if (!layoutBinder.isAttached()) {
            layoutBinder.onViewAttachedToWindow(holder)
            layoutBinder.setAttachedState(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The first detach clears the flag, even if other holders of this binder are still
        // attached.
        if (layoutBinder.isAttached()) {
            layoutBinder.onViewDetachedFromWindow(holder)
            layoutBinder.setAttachedState(false)
        }
    }
}
