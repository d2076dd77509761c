package com.cytavel.magiccube.v2.click

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.cytavel.magiccube.v2.click.dialog.AlertDescriptor

/**
 * A card's loading, toasts and alerts as plain dialogs over the page that shows it; an alert's
 * first two buttons answer the card JS.
 */
class DefaultLoading(private val context: Context) : ILoading {

    private var loading: ProgressDialog? = null

    override fun showLoading(message: String?) {
        hideLoading()
        loading = ProgressDialog.show(context, null, message)
    }

    override fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun showToast(message: String?) {
        if (!message.isNullOrBlank()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun alert(alert: AlertDescriptor) {
        val buttons = alert.buttons.orEmpty()
        val builder = AlertDialog.Builder(context).setTitle(alert.title).setMessage(alert.content)
        buttons.getOrNull(0)?.let { b -> builder.setPositiveButton(b.text) { _, _ -> alert.listener?.onClick(0, b) } }
        buttons.getOrNull(1)?.let { b -> builder.setNegativeButton(b.text) { _, _ -> alert.listener?.onClick(1, b) } }
        builder.show()
    }
}
