/*
 * Handles a click in the balance-sign guide dialog. It records a confirm event only when the user
 * confirmed. It then reports the click with the button text, the selected channel, and the
 * helper's channel lists and more-channel info.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.base.model.entity.BalanceSignGuideFLModel
import com.cytavel.allpay.base.ubt.HBBalanceSignGuideFLTrack
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.ubt.StandardCashierTrack

/**
 * 余额签约弹窗点击回调：确认时补打点，并上报点击埋点。
 */
internal class BalanceSignConfirmAction(
    private val balanceSignGuideFLModel: BalanceSignGuideFLModel,
    private val helper: StandardCashierDialogHelper,
    private val currentChannel: PayTypeBean,
) : (String, Boolean) -> Unit {

    override fun invoke(btnText: String, isConfirm: Boolean) {
        // A cancel or other non-confirm click skips the confirm event but is still reported below.
        if (isConfirm) {
            HBBalanceSignGuideFLTrack.balanceSignConfirm(balanceSignGuideFLModel)
        }
        // The first flag is always false here, so every invocation is reported in the same mode
        // whatever isConfirm is.
        StandardCashierTrack.trackBalanceSignExposeOrClick(
            false,
            helper.request,
            helper.composeChannel,
            currentChannel,
            helper.mPayChannelData,
            helper.mShowPayChannelList,
            helper.mFoldPayChannelList,
            btnText,
            helper.standardCashierView?.moreChannelInfo
        )
    }
}
