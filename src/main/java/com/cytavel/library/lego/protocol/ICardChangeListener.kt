/*
 * Receives callbacks when the item at an index of a card changes or when the card is shown.
 */
package com.cytavel.library.lego.protocol

interface ICardChangeListener {
    fun onCardItemChange(card: ICard, itemIndex: Int)

    fun onCardShow(card: ICard)
}
