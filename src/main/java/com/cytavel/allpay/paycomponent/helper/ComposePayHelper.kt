/*
 * Decides whether a cashier session runs as a combined payment, and removes a balance channel from
 * a channel list. isComposePayScene requires all three conditions and logs which of them held.
 * filterBalanceChannel works on its own, apart from it.
 */
package com.cytavel.allpay.paycomponent.helper

import android.util.Log
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData

object ComposePayHelper {

    private const val TAG = "ComposePayHelper"

    /**
     * 判断本次场景是否为组合支付场景
     */
    fun isComposePayScene(payTypeData: PayTypeData): Boolean {
        // hasSupportChannel is null when channelList is null, and the check below treats that as
        // false.
        val hasSupportChannel = payTypeData.channelList?.any { it.isSupportComposePay() }
        return if (payTypeData.openCompose &&
            payTypeData.composeChannel != null &&
            hasSupportChannel != null &&
            hasSupportChannel
        ) {
            Log.i(TAG, "isComposePayScene true ")
            true
        } else {
            Log.i(
                TAG,
                "isComposePayScene openCompose=${payTypeData.openCompose} hasComposeChannel=${payTypeData.composeChannel != null} hasSupportChannel=${hasSupportChannel == true} "
            )
            false
        }
    }

    /**
     * 从渠道列表中对应需要过滤余额支付。
     */
    fun filterBalanceChannel(channelList: List<PayTypeBean>?, balanceChannelCode: String?): List<PayTypeBean>? {
        // With no balance code, the list is returned unfiltered; a null list stays null.
        if (balanceChannelCode.isNullOrEmpty()) {
            return channelList
        }
        // Removes every entry with a matching code; for example, codes [A, BAL, C] filtered by BAL
        // give [A, C].
        return channelList?.filter { it.channelCode != balanceChannelCode }
    }

}
