/*
 * Receives the Zhixiaobao (APSO) sign result for the standard cashier dialog and forwards it to
 * the shared StandardCashierDialogHelper. On success it runs the helper's pay-success flow. On
 * failure it returns the cashier to DISPLAY and shows a toast. Both paths then report the outcome
 * through trackApsoResult with request stage 2. Both paths return at once, with no tracking, if
 * the helper reports the page closed.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.base.ext.toast
import com.cytavel.allpay.base.model.CreateVouchersErrorTypes
import com.cytavel.allpay.base.ubt.PayBaseUbt
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.utils.isTokenError

/**
 * 支小宝签署结果回调：
 * 1. 成功后走支付成功流程
 * 2. 失败时恢复收银台展示并提示。
 */
class ApsoSignResultListener(
    private val helper: StandardCashierDialogHelper,
    private val actionPayChannelData: PayTypeData?
) :
    OnSignResultListener {

    override fun onSuccess() {
        // 页面关闭不处理后续动作
        if (helper.checkPageClose()) {
            return
        }
        // The success flow runs before tracking, so the helper's state is already updated when the
        // result is recorded.
        helper.handlePaySuccess("zhimaApso")
        helper.trackApsoResult(
            "StandardCashier",
            helper.request.businessType,
            helper.request.payList,
            actionPayChannelData,
            PayBaseUbt.StageResult().apply {
                this.requestStage = 2
                this.success = true
            })
    }

    override fun onFail(code: Int, msg: String) {
        // 页面关闭不处理后续动作
        if (helper.checkPageClose()) {
            return
        }
        // 重置状态以便再次尝试
        helper.updateCashierStatus("DISPLAY")
        // The callback's own message is shown only for token-error codes. Every other code shows
        // the generic UNKNOWN_ERROR message, while the raw code and message still go into the
        // tracking data below.
        if (code.isTokenError()) {
            helper.context.toast(msg)
        } else {
            helper.context.toast(CreateVouchersErrorTypes.UNKNOWN_ERROR.errorMsg)
        }
        helper.trackApsoResult(
            "StandardCashier",
            helper.request.businessType,
            helper.request.payList,
            actionPayChannelData,
            PayBaseUbt.StageResult().apply {
                this.requestStage = 2
                this.success = false
                // The numeric code is stored as text, for example -1 becomes "-1".
                this.errorCode = code.toString()
                this.errorMsg = msg
            })
    }
}
