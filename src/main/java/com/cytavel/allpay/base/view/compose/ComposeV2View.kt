/*
 * Renders a combined-payment row by inflating its layout into itself. setComposePayView fills the
 * icon, title, amount and a toggle from composeChannel, and hides the whole row when that channel
 * is null. The toggle appears only when currentSelectChannel supports combining. A click flips its
 * selected state, copies that state into composeChannel's composePaySwitch and composeIvSelected,
 * refreshes the status text and notifies the registered listener. setDefaultSwitchUI should run
 * before setComposePayView, because the latter seeds composePaySwitch from the toggle's current
 * selection.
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
import com.cytavel.ui.widget.HMUIToast

class ComposeV2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IComposePayView {

    /**
     * Each lookup runs lazily on first use, after init has inflated the layout; an eager
     * findViewById here would run before inflation and find nothing.
     */
    private val composeV2BalanceIv: ImageView by lazy { findViewById(R.id.compose_v2_balance_iv) }
    private val composeV2BalanceTitleTv: TextView by lazy { findViewById(R.id.compose_v2_balance_title_tv) }
    private val composeV2StatusTv: TextView by lazy { findViewById(R.id.compose_v2_status_tv) }
    private val composeV2SwitchIv: View by lazy { findViewById(R.id.compose_v2_switch_iv) }
    private val composeV2AmountRightTv: TextView by lazy { findViewById(R.id.compose_v2_amount_right_tv) }
    private val composeV2AmountBottomTv: TextView by lazy { findViewById(R.id.compose_v2_amount_bottom_tv) }
    /**
     * Receives the new toggle state after each click; while null, clicks still update the bean and
     * status text.
     */
    private var composePaySwitchListener: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_base_view_compose_v2, this)
    }

    override fun setDefaultSwitchUI(composeChannel: PayTypeBean?, defaultSwitch: Boolean) {
        // The view's selected state drives the toggle's look; with a null channel only the view is
        // updated.
        composeV2SwitchIv.isSelected = defaultSwitch
        composeChannel?.composeIvSelected = defaultSwitch
    }

    override fun setComposePaySwitchListener(listener: ((Boolean) -> Unit)?) {
        composePaySwitchListener = listener
    }

    override fun setComposePayView(
        isChooseByUser: Boolean,
        currentSelectChannel: PayTypeBean?,
        composeChannel: PayTypeBean?
    ) {
        if (composeChannel == null) {
            visibility = GONE
            return
        }

        visibility = VISIBLE

        // Determine icon
        if (composeChannel.icon.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            composeV2BalanceIv.visibility = View.INVISIBLE
        } else {
            composeV2BalanceIv.visibility = View.VISIBLE
            // If appConfig or its iconListener is null, no image is loaded but the icon view stays
            // visible.
            InitDataHolder.appConfig?.iconListener?.loadUrl(context, composeChannel.icon.orEmpty(), composeV2BalanceIv)
        }

        composeV2BalanceTitleTv.text = composeChannel.payChannel

        // A null composeText becomes empty and so lands in the right-side slot.
        setupAmountText(composeChannel.composeText ?: "")

        if (currentSelectChannel?.isSupportComposePay() == true) {
            composeV2SwitchIv.visibility = View.VISIBLE
            // Setting the listener on every call replaces the previous one, so clicks always act
            // on the latest composeChannel.
            composeV2SwitchIv.setOnClickListener {
                composeV2SwitchIv.isSelected = !composeV2SwitchIv.isSelected
                composeChannel.composePaySwitch = composeV2SwitchIv.isSelected
                composeChannel.composeIvSelected = composeV2SwitchIv.isSelected
                setComposeStatusTv(composeChannel)
                composePaySwitchListener?.invoke(composeV2SwitchIv.isSelected)
            }
            // Seeds the bean from whatever selection setDefaultSwitchUI or an earlier click left
            // on the toggle.
            composeChannel.composePaySwitch = composeV2SwitchIv.isSelected
        } else {
            composeV2SwitchIv.visibility = View.GONE
            // Null is the third state, which setComposeStatusTv shows as unsupported.
            composeChannel.composePaySwitch = null
            // The toast fires only for a user's own choice, so programmatic refreshes stay silent.
            if (isChooseByUser) {
                HMUIToast.toast(context, "${composeChannel.payChannel}不支持与${currentSelectChannel?.payChannel}组合支付")
            }
        }

        setComposeStatusTv(composeChannel)
    }

    /**
     * True clears the status, false shows the prompt that combined payment is needed, and null
     * shows that it is unsupported.
     */
    private fun setComposeStatusTv(composeChannel: PayTypeBean) {
        when {
            composeChannel.composePaySwitch == true -> composeV2StatusTv.text = ""
            composeChannel.composePaySwitch == false -> composeV2StatusTv.text = "需组合支付"
            else -> composeV2StatusTv.text = "不支持组合支付"
        }
    }

    private fun setupAmountText(text: String) {
        // For example, a 12-character text stays on the right and a 13-character one moves below;
        // the unused slot is cleared so only one shows text.
        if (text.length > 12) {
            composeV2AmountRightTv.visibility = View.GONE
            composeV2AmountBottomTv.visibility = View.VISIBLE
            composeV2AmountRightTv.text = ""
            composeV2AmountBottomTv.text = text
        } else {
            composeV2AmountRightTv.visibility = View.VISIBLE
            composeV2AmountBottomTv.visibility = View.GONE
            composeV2AmountBottomTv.text = ""
            composeV2AmountRightTv.text = text
        }
    }
}
