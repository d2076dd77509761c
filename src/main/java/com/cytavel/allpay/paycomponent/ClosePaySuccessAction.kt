/*
 * Sets the cashier status to CLOSED when invoked after payment success.
 */
package com.cytavel.allpay.paycomponent

/**
 * 支付成功后关闭收银台。
 */
internal class ClosePaySuccessAction(private val helper: StandardCashierDialogHelper) : () -> Unit {
    override fun invoke() {
        helper.updateCashierStatus("CLOSED")
    }
}
