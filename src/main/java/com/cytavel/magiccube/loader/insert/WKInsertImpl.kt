/*
 * Shows a MagicBoxLayout card in a dialog over the Activity its context belongs to, and reports
 * the dialog's life to an optional listener. process builds and shows the dialog only once. The
 * dismiss listener releases the card and passes on the byUser flag, which dismiss(byUser) records
 * just before closing. dismiss() and reject() both count as closes by the host.
 */
package com.cytavel.magiccube.loader.insert

import android.view.View
import com.cytavel.magiccube.loader.WKLoaderParam
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.widget.MagicBoxLayout

/**
 * A loaded insert: process shows its card in a WKDialogV2 over the card's Activity. Closing the
 * dialog releases the card.
 */
internal class WKInsertImpl(private val magicBoxLayout: MagicBoxLayout, private val params: WKLoaderParam) : IWKInsert {

    private var dialog: WKDialogV2? = null
    private var dialogListener: IWKInsertDialogListener? = null
    private var byUser = true

    override val contentView: View
        get() = magicBoxLayout

    override fun process() {
        val activity = ActivityUtils.getActivityByContext(magicBoxLayout.context)
        // A second call while a dialog exists, or an Activity that is no longer alive, shows
        // nothing.
        if (dialog != null || !ActivityUtils.isActivityAlive(activity)) return
        val dialog = WKDialogV2.newInstance(activity!!, magicBoxLayout, params)
        dialog.setOnShowListener {
            dialogListener?.onShowing()
            dialogListener?.onDialogShow()
        }
        dialog.setOnCancelListener { dialogListener?.onDialogCancel() }
        dialog.setOnDismissListener {
            magicBoxLayout.release()
            dialogListener?.onDismiss(byUser)
            dialogListener?.onDialogDismiss()
        }
        this.dialog = dialog
        dialog.show()
    }

    override fun dismiss(byUser: Boolean) {
        this.byUser = byUser
        // If no dialog was made, no dismiss listener will run, so the card is released here
        // directly.
        dialog?.dismiss() ?: magicBoxLayout.release()
    }

    override fun dismiss() = dismiss(false)

    override fun reject() = dismiss(false)

    override fun setOnInsertDialogListener(listener: IWKInsertDialogListener) {
        dialogListener = listener
    }

    override fun isShowing(): Boolean = dialog?.isShowing == true
}
