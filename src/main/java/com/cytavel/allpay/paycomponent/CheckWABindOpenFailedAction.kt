/*
 * When the card-binding dialog fails to open, records a failed-exit result with code 10000 and
 * returns the cashier to DISPLAY.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.base.model.entity.BindCardGuideFLModel
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.ubt.HBBindCardFLTrack

/** 绑卡弹窗打开失败。 */
internal class CheckWABindOpenFailedAction(
    private val bindCardFLModel: BindCardGuideFLModel,
    private val helper: StandardCashierDialogHelper,
) : () -> Unit {
    override fun invoke() {
        HBBindCardFLTrack.bindCardResult(
            bindCardFLModel,
            FLResultInfo.apiResultFailedExit("10000", "打开提现弹窗失败")
        )
        helper.updateCashierStatus("DISPLAY")
    }
}
