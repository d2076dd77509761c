package com.cytavel.unpaid

import android.app.Activity
import com.cytavel.ui.app.dialog.HMUIDialogHelper
import com.cytavel.ui.app.dialog.IDialogContentProvider

/**
 * Tells the user that an unpaid order holds back what they asked for (a withdraw), and that it
 * must be paid first.
 */
object UnpaidAgent {

    private const val TITLE = "您有未支付的订单"
    private const val CONTENT = "请先完成未支付订单的支付后再继续"
    private const val TEXT_CONFIRM = "我知道了"

    fun checkShowDialog(activity: Activity, showClose: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val confirmButton = IDialogContentProvider.ButtonParams()
        confirmButton.text = TEXT_CONFIRM
        confirmButton.buttonType = 0
        confirmButton.clickDismiss = true
        HMUIDialogHelper.Builder02(activity)
            .setTitle(TITLE)
            .setContentText(CONTENT)
            .isShowClose(showClose)
            .addButton(confirmButton)
            .create()
            .show()
    }
}
