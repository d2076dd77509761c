/*
 * Reloads the pay channel list unless the cashier page has already closed.
 */
package com.cytavel.allpay.paycomponent

/**
 * 重新加载支付渠道列表。
 */
internal class ReloadPayChannelAction(private val helper: StandardCashierDialogHelper) : () -> Unit {
    override fun invoke() {
        // 页面关闭不处理后续动作
        if (helper.checkPageClose()) {
            return
        }
        helper.reloadPayChannel()
    }
}
