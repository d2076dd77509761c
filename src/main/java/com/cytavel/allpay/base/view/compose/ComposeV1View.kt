/*
 * Shows a combined-payment row that pairs a secondary channel (composeChannel) with the currently
 * selected channel. setComposePayView picks what is visible: the whole row with its title,
 * subtitle and icon, and then either a description (when the selected channel cannot combine) or a
 * toggle plus a detail line. The toggle's state lives in composePaySwitchIv.isSelected and is
 * mirrored into the bean's composePaySwitch and composeIvSelected fields. setComposePayView reads
 * the current isSelected value, so any default from setDefaultSwitchUI must be applied before it.
 * Each tap rebuilds the detail text and then notifies the callback registered through
 * setComposePaySwitchListener.
 */
package com.cytavel.allpay.base.view.compose

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytavel.allpay.base.R
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.utils.SpannableString.SpannableStringUtil
import com.cytavel.allpay.utils.formatAmountByConfig
import com.cytavel.allpay.utils.getShapeDrawable
import com.cytavel.ui.widget.HMUIToast

class ComposeV1View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IComposePayView {
    /**
     * Invoked with the new switch state only from a tap on the switch, never when the state is set
     * from code.
     */
    private var composePaySwitchListener: ((Boolean) -> Unit)? = null

    private val composeAllLayer: View by lazy { findViewById(R.id.composeAllLayer) }

    private val composeChannelLayer: View by lazy { findViewById(R.id.composeChannelLayer) }

    private val composeDetailLayer: View by lazy { findViewById(R.id.composeDetailLayer) }

    private val composePayTitleTv: TextView by lazy { findViewById(R.id.composePayTitleTv) }

    private val composePaySubTitleTv: TextView by lazy { findViewById(R.id.composePaySubTitleTv) }

    private val composePayIcon: ImageView by lazy { findViewById(R.id.composePayIcon) }

    private val composePaySwitchIv: ImageView by lazy { findViewById(R.id.composePaySwitchIv) }

    private val composePayDescTv: TextView by lazy { findViewById(R.id.composePayDescTv) }

    private val composePayDetailTv: TextView by lazy { findViewById(R.id.composePayDetailTv) }

    init {
        // Must run before any lazy view is touched, because each lazy delegate calls findViewById
        // on first access.
        LayoutInflater.from(context).inflate(R.layout.pay_base_view_compose_v1, this)
        // Reading composeChannelLayer here resolves its lazy lookup, so this line depends on the
        // inflate above.
        composeChannelLayer.background = context.getShapeDrawable(-1, 12)
    }


    override fun setComposePaySwitchListener(callback: ((Boolean) -> Unit)?) {
        composePaySwitchListener = callback
    }

    override fun setDefaultSwitchUI(composeChannel: PayTypeBean?, defaultSwitch: Boolean) {
        // Sets only the UI state and composeIvSelected; composePaySwitch is copied from isSelected
        // later, inside setComposePayView.
        composePaySwitchIv.isSelected = defaultSwitch
        composeChannel?.composeIvSelected = defaultSwitch
    }

    override fun setComposePayView(isChooseByUser: Boolean,
                                   currentSelectChannel: PayTypeBean?,
                                   composeChannel: PayTypeBean?) {
        if (composeChannel == null) {
            composeAllLayer.visibility = View.GONE
            composeChannelLayer.visibility = View.GONE
            composeDetailLayer.visibility = View.GONE
            return
        }
        composeAllLayer.visibility = View.VISIBLE
        composeChannelLayer.visibility = View.VISIBLE
        composePayTitleTv.text = composeChannel.payChannel
        if (composeChannel.composeText.isNullOrEmpty()) {
            composePaySubTitleTv.visibility = View.GONE
        } else {
            composePaySubTitleTv.visibility = View.VISIBLE
            composePaySubTitleTv.text = composeChannel.composeText
        }
        val icon = composeChannel.icon
        if (icon.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space so the title does not shift.
            composePayIcon.visibility = View.INVISIBLE
        } else {
            composePayIcon.visibility = View.VISIBLE
            // If appConfig or iconListener is null, the icon stays visible but nothing is loaded
            // into it.
            InitDataHolder.appConfig?.iconListener?.loadUrl(context, icon, composePayIcon)
        }
        // When the selected channel cannot combine, composePaySwitch becomes null so the bean
        // carries neither on nor off. The toast appears only for a user choice, so refreshes from
        // code stay silent.
        if (currentSelectChannel == null || currentSelectChannel.isSupportComposePay().not()) {
            composePaySwitchIv.visibility = View.GONE
            composePayDescTv.visibility = View.VISIBLE
            composeDetailLayer.visibility = View.GONE
            if (isChooseByUser) {
                HMUIToast.toast(context, context.getString(R.string.compose_pay_channel_not_support_toast))
            }
            composeChannel.composePaySwitch = null
        } else {
            composePaySwitchIv.visibility = View.VISIBLE
            composePayDescTv.visibility = View.GONE
            // Takes whatever isSelected holds now, for example true after
            // setDefaultSwitchUI(channel, true).
            composeChannel.composePaySwitch = composePaySwitchIv.isSelected
            // Captures this call's beans; the next call to setComposePayView replaces the
            // listener, so taps use the latest channels.
            composePaySwitchIv.setOnClickListener {
                composePaySwitchIv.isSelected = !composePaySwitchIv.isSelected
                composeChannel.composePaySwitch = composePaySwitchIv.isSelected
                composeChannel.composeIvSelected = composePaySwitchIv.isSelected
                composeDetailLayer.visibility = View.VISIBLE
                // The text is rebuilt before the callback runs, so the callback sees the updated
                // bean and the updated UI.
                setComposePayDetailLayer(composeChannel, currentSelectChannel)
                composePaySwitchListener?.invoke(composePaySwitchIv.isSelected)
            }
            composeDetailLayer.visibility = View.VISIBLE
            setComposePayDetailLayer(composeChannel, currentSelectChannel)
        }
    }

    /**
     * Null channel names and amounts become empty strings before formatting. The compose amount
     * comes from the balance bean, while the paying amounts come from the selected channel.
     */
    private fun setComposePayDetailLayer(
        balanceComposeChannel: PayTypeBean,
        currentSelectChannel: PayTypeBean) {
        val balancePayChannel: String = balanceComposeChannel.payChannel ?: ""
        val payChannel = currentSelectChannel.payChannel ?: ""
        val composeRealAmount = currentSelectChannel.composeRealAmount ?: ""
        val realAmount = currentSelectChannel.realAmount ?: ""
        val builder = SpannableStringUtil.getBuilder("${balancePayChannel}抵扣")
            .apply {
                // Comparing with true sends a null (unsupported) switch to the closed branch. For
                // example, on gives "X抵扣 ¥a，Y支付 ¥b" and off gives "X抵扣已关闭，Y全额支付 ¥c", with each
                // amount in bold.
                if (balanceComposeChannel.composePaySwitch == true) {
                    val composeBalanceAmount = balanceComposeChannel.composeRealAmount ?: ""
                    append(" ")
                    append("¥${composeBalanceAmount.formatAmountByConfig()}")
                        .setBold()
                    append("，${payChannel}支付 ")
                    append("¥${composeRealAmount.formatAmountByConfig()}")
                        .setBold()
                } else {
                    append("已关闭")
                    append("，${payChannel}全额支付 ")
                    append("¥${realAmount.formatAmountByConfig()}")
                        .setBold()
                }
            }
        composePayDetailTv.text = builder.create()
    }
}
