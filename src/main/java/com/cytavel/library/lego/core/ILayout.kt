/*
 * When CardManager adds a card that implements this, it gives the card an ExtensionManager.
 */
package com.cytavel.library.lego.core

interface ILayout {

    /**
     * 根据viewType返回对应的layoutId
     */
    fun getLayoutId(viewType: Int): Int
}
