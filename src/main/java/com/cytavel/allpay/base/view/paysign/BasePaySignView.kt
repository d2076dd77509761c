/*
 * Picks an icon URL for a pay channel in a pay-and-sign view and passes it to loadIcon. loadIcon
 * shows the ImageView and asks the app's icon listener to load the URL, or hides the view when the
 * URL is empty.
 */
package com.cytavel.allpay.base.view.paysign

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.tryCatch

abstract class BasePaySignView:LinearLayout, IPaySignView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors chain here with null attrs and a defStyleAttr of 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected fun setDoubleSignIcon(payChannelItem: PayTypeBean?, iconIv: ImageView) {
        var iconUrl = ""
        payChannelItem?.run {
            // For a non-null item every branch gives a non-empty URL; a null item leaves it empty,
            // so the icon is hidden.
            iconUrl = if (supportWxpayScore)
                "https://static.example/wxpay_score_white.png"
            else {
                // Stores the item's own icon first so the DY_PAY branch can read it; the other
                // branches overwrite it with the if-chain's result.
                iconUrl = icon ?: ""
                if (channelCode == PayTypeEnum.CMB_PAY.channelCode)
                    "https://static.example/channel_007_white.png"
                else if (channelCode == PayTypeEnum.CUQ_PAY.channelCode || channelCode == PayTypeEnum.UPCQP_PAY.channelCode)
                    "https://static.example/channel_1205_v2.png"
                // DY_PAY keeps the channel's own icon and only falls back when it is empty
                else if (channelCode == PayTypeEnum.DY_PAY.channelCode)
                    iconUrl.ifEmpty { "https://static.example/channel_2302_v2.png" }
                else "https://static.example/alipay_zhima_credit_white.png"
            }
        }
        loadIcon(iconIv, iconUrl)
    }

    protected fun setSingleSignIcon(item: PayTypeBean?, iconIv: ImageView) {
        var iconUrl = item?.icon ?: ""
        // A null item gives an empty URL, so the icon is hidden; supportWxpayScore is checked
        // before CUQ_PAY.
        if (item?.supportWxpayScore == true)
            iconUrl = "https://static.example/wxpay_score_icon.png"
        else if (item?.channelCode == PayTypeEnum.CUQ_PAY.channelCode)
            iconUrl = "https://static.example/channel_1205_v2.png"
        loadIcon(iconIv, iconUrl)
    }

    // Image loading is delegated to the host app's configured icon listener
    private fun loadIcon(iconIv: ImageView, iconUrl: String) {
        // When getAppConfig or iconListener is null, nothing loads but the view is still shown.
        if (iconUrl.isNotEmpty()) {
            iconIv.visibility = View.VISIBLE
            tryCatch {
                InitDataHolder.getAppConfig()?.iconListener?.loadUrl(context,iconUrl,iconIv)
            }
        } else {
            iconIv.visibility = View.GONE
        }
    }
}
