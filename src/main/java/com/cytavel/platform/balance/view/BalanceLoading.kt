/*
 * Shows and dismisses one loading dialog for the given context. Each showLoading builds a fresh
 * dialog and keeps it in loadingDialog, and closeLoading dismisses whichever one is stored. Show
 * and dismiss calls run through safeRun, so an exception from the dialog is printed instead of
 * thrown.
 */
package com.cytavel.platform.balance.view

import android.app.Activity
import android.content.Context
import com.cytavel.ui.app.dialog.HMUILoadingDialog

class BalanceLoading(val context: Context){

    private var loadingDialog: HMUILoadingDialog? = null

    fun showLoading(cancelable: Boolean = true) {
        // Dismisses any previous dialog before the reference is replaced, so an earlier dialog is
        // not left on screen with nothing pointing to it.
        closeLoading()
        val builder = HMUILoadingDialog.Builder(context)
            .setTipWord("加载中")
        loadingDialog = builder.create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(cancelable)
        // A dialog needs a live Activity window; for any other context, or a finishing Activity,
        // the dialog is built but never shown.
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            safeRun {
                loadingDialog?.show()
            }
        }
    }

    fun closeLoading() {
        // The reference is kept after dismissal and is only replaced by the next showLoading.
        loadingDialog?.let {
            if (it.isShowing) {
                safeRun {
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    private fun safeRun(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
