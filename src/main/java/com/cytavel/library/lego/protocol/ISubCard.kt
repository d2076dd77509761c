/*
 * The sub-card contract, which combines layout binding with the module abilities and adds show,
 * change notification and a change listener.
 */
package com.cytavel.library.lego.protocol

import com.cytavel.library.lego.core.ILayoutBinder

interface ISubCard : ILayoutBinder, IModule {

    fun notifyChange()

    var changeListener: ISubCardChangeListener?

    /**
     * 当前方法是当前协议的显示方法。
     */
    fun show()
}
