/*
 * Base binder that reports zero items, turns off self-notification and builds its layout model
 * from an overridable layout type, which defaults to simple.
 */
package com.cytavel.library.lego.core

abstract class AbstractLayoutBinder : BaseLayoutBinder() {
    override var notifyBySelf: Boolean = false

    open fun getAdapterLayoutType(): LayoutType {
        return LayoutType.SIMPLE
    }

    override fun layout(): LayoutModel {
        return LayoutModel.of(getAdapterLayoutType())
    }

    override fun getItemCount(): Int {
        return 0
    }
}
