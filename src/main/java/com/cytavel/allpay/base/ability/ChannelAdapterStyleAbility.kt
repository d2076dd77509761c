/*
 * Styles channel list rows. It sets the row background according to isZhiMaAPSOChannel, and sets
 * divider visibility from the row's position and whether the compose channel uses the V2 style.
 */
package com.cytavel.allpay.base.ability

import android.content.Context
import android.view.View
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.helper.PayABResultHelper
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

interface ChannelAdapterStyleAbility {

    /**
     * 设置渠道条目背景
     */
    fun setItemBg(context: Context, contentLayer: View, channelBean: PayTypeBean) {
        if (channelBean.isZhiMaAPSOChannel()) {
            contentLayer.setBackgroundResource(R.drawable.pay_base_bg_zhima_apso_item)
        } else {
            // Other channels get their background cleared explicitly, so a reused row view does
            // not keep an earlier background.
            contentLayer.background = null
        }
    }

    /**
     * 设置渠道分割线
     */
    fun setDividerLine(
        context: Context,
        dividerLine: View,
        channelBean: PayTypeBean,
        composeChannel: PayTypeBean?,
        adapterChannelList: List<PayTypeBean>?
    ) {
        // indexOf uses equals. A channel missing from the list, or a null list, leaves the divider
        // as it was.
        val channelIndex: Int = adapterChannelList?.indexOf(channelBean) ?: -1
        if (channelIndex < 0) {
            return
        }
        val composeV2Style = PayABResultHelper.isComposeV2Style(context)
        // Without a compose channel or the V2 style, only index 0 hides its divider. With both,
        // every row shows one, including index 0.
        if (composeChannel == null || !composeV2Style) {
            if (channelIndex == 0) {
                dividerLine.visibility = View.GONE
            } else {
                dividerLine.visibility = View.VISIBLE
            }
        } else {
            dividerLine.visibility = View.VISIBLE
        }
    }
}
