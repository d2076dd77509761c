/*
 * Runs the success callback and, if requested, marks the cashier CLOSED afterwards.
 */
package com.cytavel.allpay.paycomponent

/** 回调支付成功，并按需关闭收银台。 */
internal class CallbackPaySuccessAction(
    private val callbackSuccessRunnable: Runnable,
    private val closeCashierDialog: Boolean,
    private val helper: StandardCashierDialogHelper,
) : () -> Unit {
    override fun invoke() {
        callbackSuccessRunnable.run()
        // The status change comes after the callback, so the callback runs while the cashier is
        // still open.
        if (closeCashierDialog) {
            helper.updateCashierStatus("CLOSED")
        }
    }
}
