/*
 * Wraps a failure callback block as a no-argument action that simply runs it.
 */
package com.cytavel.allpay.paycomponent

/** 回调支付失败。 */
internal class CallbackPayFailedAction(
    private val callbackBlock: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callbackBlock()
    }
}
