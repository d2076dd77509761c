/*
 * Receives callbacks when a sub-card changes or is shown.
 */
package com.cytavel.library.lego.protocol

interface ISubCardChangeListener {
    fun onSubCardChange(subCard: ISubCard)

    fun onSubCardShow(subCard: ISubCard)
}
