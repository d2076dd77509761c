/*
 * Contract for a loaded insert that can be processed, dismissed or rejected, and reports dialog
 * events to a listener.
 */
package com.cytavel.magiccube.loader.insert

import android.view.View

interface IWKInsert {
    val contentView: View?
    fun process()
    fun dismiss(byUser: Boolean)
    fun reject()
    fun setOnInsertDialogListener(listener: IWKInsertDialogListener)
    fun isShowing(): Boolean
    fun dismiss()
}
