/*
 * Manages at most one spinner loading dialog and one horizontal loading dialog for a given
 * context, each kept in its own field. Every show call closes that kind's previous dialog and
 * builds a new one. It then blocks outside-touch cancel, applies the cancelable flag, and shows
 * the dialog only when the context is a live Activity. All show and dismiss calls go through
 * safeRun, which prints and swallows exceptions.
 */
package com.cytavel.allpay.base.dialog

import android.app.Activity
import android.content.Context
import com.cytavel.ui.app.dialog.HMUILoadingDialog

class PayLoading(val context: Context) {

    private var loadingDialog: HMUILoadingDialog? = null

    /**
     * 打开loading弹窗
     * @param cancelable 是否允许弹窗取消，默认true
     */
    fun showLoading(cancelable: Boolean = true) {
        // Each call builds a new dialog and overwrites the field; an earlier one still showing
        // is closed first.
        closeLoading()
        loadingDialog = HMUILoadingDialog.Builder(context)
            .apply { text = "加载中" }.create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(cancelable)
        // For a non-Activity, finishing or destroyed context, the dialog is built and stored but
        // never shown. A later closeLoading then sees isShowing false and does nothing.
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            safeRun {
                loadingDialog?.show()
            }
        }
    }


    /**
     * 打开loading弹窗
     * @param text 提示语
     * @param cancelable 是否允许弹窗取消，默认true
     */
    fun showLoading(text: String, cancelable: Boolean = true) {
        closeLoading()
        // An empty text falls back to the default tip, unlike the horizontal variant, which hides
        // its tip line instead.
        loadingDialog = HMUILoadingDialog.Builder(context).apply { this.text = text.ifEmpty { "加载中" } }
            .create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(cancelable)
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            safeRun {
                loadingDialog?.show()
            }
        }
    }

    /**
     * 关闭loading弹窗
     */
    fun closeLoading() {
        // The field is not cleared after dismissal, so it keeps pointing at the closed dialog
        // until the next show replaces it.
        if (loadingDialog?.isShowing == true) {
            safeRun {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * 水平 loading弹窗
     */
    private var loadingHorizontalDialog: PayHorizontalLoadingDialog? = null

    /**
     * 打开loading_horizontal弹窗
     * @param text 提示语
     * @param cancelable 是否允许弹窗取消，默认true
     */
    fun showHorizontalLoading(text: String, cancelable: Boolean = true) {
        val builder = PayHorizontalLoadingDialog.Builder(context)
        // The text is passed through unchanged; in create(), an empty string hides the tip view.
        builder.text = text
        closeHorizontalLoading()
        loadingHorizontalDialog = builder.create()
        loadingHorizontalDialog?.setCanceledOnTouchOutside(false)
        loadingHorizontalDialog?.setCancelable(cancelable)
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            safeRun {
                loadingHorizontalDialog?.show()
            }
        }
    }

    /**
     * 关闭loading_horizontal弹窗
     */
    fun closeHorizontalLoading() {
        if (loadingHorizontalDialog?.isShowing == true) {
            safeRun {
                loadingHorizontalDialog?.dismiss()
            }
        }
    }

    /**
     * Only Exception subclasses are caught, so Errors still propagate to the caller.
     */
    private fun safeRun(runnable: () -> Unit) {
        try {
            runnable.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
