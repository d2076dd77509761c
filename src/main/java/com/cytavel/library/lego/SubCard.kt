/*
 * A Module that owns no adapter and can be used apart from a layout: show and notifyChange are
 * only forwarded to changeListener, which does the real work. Equality and hashing both rest on id
 * alone, so two instances with the same id count as the same sub-card in sets and maps. It also
 * keeps an attached flag and can compute valid exposure when a rate is supplied.
 */
package com.cytavel.library.lego

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.core.LayoutBinderExtra
import com.cytavel.library.lego.core.Module
import com.cytavel.library.lego.engine.support.IModulePerformance
import com.cytavel.library.lego.protocol.ISubCard
import com.cytavel.library.lego.protocol.ISubCardChangeListener
import com.cytavel.library.lego.support.expose.ExposeUtil

/**
 *<p>
 * 功能：多层级联，与布局解耦，可以独立使用<br>
 *</p>
 */
abstract class SubCard : Module(), ISubCard {

    /**
     * While this is null, show and notifyChange do nothing.
     */
    override var changeListener: ISubCardChangeListener? = null

    /**
     * Changed only through setAttachedState and read by isAttached.
     */
    private var isAttachState = false

    override fun getMultiViewType(i: Int): Int {
        return super<ISubCard>.getMultiViewType(i)
    }

    override fun show() {
        changeListener?.onSubCardShow(this)
    }

    override fun notifyChange() {
        changeListener?.onSubCardChange(this)
    }

    override val perf: IModulePerformance? get() {
        return performance
    }

    /**
     * Any two SubCard instances with equal ids are equal, even if they are different subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is SubCard) {
            return false
        }
        return id == other.id
    }

    /**
     * Based on id, consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun isAttached(): Boolean {
        return isAttachState
    }

    override fun setAttachedState(isAttached: Boolean) {
        isAttachState = isAttached
    }

    /**
     * 是否是有效曝光
     * @return 未设置validExposeRate时返回null
     */
    override fun isValidExpose(
        itemView: View,
        itemLocInWindow: IntArray,
        recyclerView: View,
        rvLocInWindow: IntArray,
        startOffset: Int,
        endOffset: Int
    ): Boolean? {
        // Returns null when no rate is set; otherwise the check is delegated to ExposeUtil.
        val validExposeRate = validExposeRate
        return if (validExposeRate != null)
            ExposeUtil.isValidExpose(itemView, itemLocInWindow,
                recyclerView, rvLocInWindow,
                startOffset, endOffset, validExposeRate)
        else null
    }

    /**
     * Empty here, since any refresh work goes through changeListener.
     */
    override fun afterDataRefresh() {
    }

    override fun getLayoutExtra(): LayoutBinderExtra? {
        return null
    }

    /**
     * Default is null, which turns the exposure check off.
     */
    open val validExposeRate: Float?
        get() = null

    /**
     * Empty default hooks that subclasses override as needed.
     */
    override fun onBindLayoutView(layoutView: View) {
    }

    override fun onUnBindLayoutView(layoutView: View) {
    }

    override fun onValidExpose(position: Int) {
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }
}
