/*
 * The card contract. It is a module that also provides adapters, and it holds a change listener,
 * an injected request command and a layout config, with calls to show, refresh and load data.
 */
package com.cytavel.library.lego.protocol

import com.cytavel.library.lego.engine.LayoutConfig

interface ICard : IModule, IAdapterProvider {

    var changeLister: ICardChangeListener?

    var requestCommand: IRequestCommand?

    var layoutConfig: LayoutConfig?

    /**
     * 当前方法是当前协议的显示方法。
     */
    fun show()

    /**
     * 通知Card的任意adapter进行了刷新，进而刷新Card中的内容。
     */
    fun notifyChange(position: Int)

    /**
     * 请求Card的数据。
     */
    fun requestData()

    /**
     * 在该Card的所有Adapter创建完成后，该方法作为回调点使用。
     */
    fun afterAddAdapters()
}
