/*
 * Tracks the card-binding dialog's exposure and clicks. A confirm event is added only for a
 * non-expose confirm click. Every call, exposure or click, is then reported with the helper's
 * request, channel data and lists.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.base.model.entity.BindCardGuideFLModel
import com.cytavel.allpay.base.ubt.HBBindCardFLTrack
import com.cytavel.allpay.paycomponent.ubt.StandardCashierTrack

/**
 * 绑卡弹窗曝光/点击回调。
 *
 * 点击确认时补 CONFIRM 打点，并上报曝光或点击埋点。
 */
internal class CheckWABindResultCallback(
    private val bindCardFLModel: BindCardGuideFLModel,
    private val helper: StandardCashierDialogHelper,
) : (Boolean, Boolean, String?) -> Unit {
    override fun invoke(isExpose: Boolean, isConfirm: Boolean, btnText: String?) {
        // An exposure never records a confirm event, even if isConfirm is true.
        if (!isExpose && isConfirm) {
            HBBindCardFLTrack.bindCardConfirm(bindCardFLModel)
        }
        StandardCashierTrack.trackBindAccountExposeOrClick(
            isExpose,
            helper.request,
            helper.composeChannel,
            helper.mPayChannelData,
            helper.mShowPayChannelList,
            helper.mFoldPayChannelList,
            btnText,
            helper.standardCashierView?.moreChannelInfo
        )
    }
}
