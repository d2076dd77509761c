/*
 * Base card built on Module: item changes go to the optional changeLister, data requests go to the
 * optional requestCommand, and show simply reports the refresh as complete. Equality and hashCode
 * depend only on id, so two instances with the same id are interchangeable in sets and maps.
 */
package com.cytavel.library.lego

import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.core.Module
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.protocol.ICard
import com.cytavel.library.lego.protocol.ICardChangeListener
import com.cytavel.library.lego.protocol.IRequestCommand

/**
 * <p>
 * 卡片的一级抽象
 * </p>
 */

abstract class Card : Module(), ICard {
    override var changeLister: ICardChangeListener? = null

    override fun notifyChange(position: Int) {
        changeLister?.onCardItemChange(this, position)
    }

    override var requestCommand: IRequestCommand? = null
    protected var layoutTypeValue: LayoutType? = null
    protected var isAttachState: Boolean = false

    override val layoutType get() = layoutTypeValue


    override var layoutConfig: LayoutConfig? = null

    override val adaptersCount: Int
        get() = adapters.size

    override fun afterAddAdapters() {

    }

    override fun afterDataRefresh() {
        super.afterDataRefresh()
    }

    override fun show() {
        refreshComplete()
    }

    override fun requestData() {
        requestCommand?.requestData(this)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Card) {
            return false
        }
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return this.id
    }


    fun getExtra(key: String?): Any? {
        // A null or empty key returns null at once; a missing config or extras map also gives
        // null.
        if (key == null || key.isEmpty()) {
            return null
        }
        return layoutConfig?.extras?.get(key)
    }


}
