/*
 * When the user cancels card binding, records a cancel event and a failed-exit result with code
 * 303, then returns the cashier to DISPLAY.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.base.model.entity.BindCardGuideFLModel
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.ubt.HBBindCardFLTrack

/** 用户取消绑卡。 */
internal class CheckWABindCancelAction(
    private val bindCardFLModel: BindCardGuideFLModel,
    private val helper: StandardCashierDialogHelper,
) : () -> Unit {
    override fun invoke() {
        HBBindCardFLTrack.bindCardCancel(bindCardFLModel)
        HBBindCardFLTrack.bindCardResult(
            bindCardFLModel,
            FLResultInfo.apiResultFailedExit("303", "用户取消绑卡")
        )
        // Restoring DISPLAY lets the user choose again after cancelling.
        helper.updateCashierStatus("DISPLAY")
    }
}
