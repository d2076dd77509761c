/*
 * At the end of the result-page flow, logs and reports success through the helper with the stored
 * result and pay type.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.paycomponent.model.entity.PayResultData
import com.cytavel.allpay.utils.AllPayLogger

/**
 * 结果页流程结束后回调支付成功。
 */
internal class PaySuccessTrackAction(
    private val helper: StandardCashierDialogHelper,
    private val payResultData: PayResultData,
    private val payType: String,
) : () -> Unit {
    override fun invoke() {
        AllPayLogger.d("Cashier 结果页流程结束---->")
        // The first argument is always false here, whatever the result data holds.
        helper.callbackPaySuccess(false, payResultData, payType)
    }
}
