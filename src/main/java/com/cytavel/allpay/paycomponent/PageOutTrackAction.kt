/*
 * Runs when the standard cashier exits. It logs the exit, then sends two events built from the
 * same helper state: one dialog event that also carries closeReason, and one page-out event.
 */
package com.cytavel.allpay.paycomponent

import com.cytavel.allpay.paycomponent.ubt.HBStandardCashierFLTrack
import com.cytavel.allpay.paycomponent.ubt.StandardCashierTrack
import com.cytavel.allpay.utils.AllPayLogger

/**
 * 收银台退出时上报曝光结束与页面退出埋点。
 */
internal class PageOutTrackAction(
    private val helper: StandardCashierDialogHelper,
) : () -> Unit {
    override fun invoke() {
        AllPayLogger.d("标准收银台 退出埋点")
        // The false first flag and helper.closeReason are read at invoke time, so closeReason must
        // be set before this runs.
        StandardCashierTrack.trackShowDialogEvent(
            false,
            helper.request,
            helper.mPayChannelData,
            helper.mShowPayChannelList,
            helper.mFoldPayChannelList,
            helper.composeChannel,
            helper.standardCashierView?.moreChannelInfo,
            helper.closeReason
        )
        HBStandardCashierFLTrack.standardCashierPageOut(
            helper.request,
            helper.mPayChannelData,
            helper.mShowPayChannelList,
            helper.mFoldPayChannelList,
            helper.composeChannel,
            helper.standardCashierView?.moreChannelInfo,
        )
    }
}
