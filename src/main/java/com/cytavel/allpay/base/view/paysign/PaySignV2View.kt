/*
 * Shows a combined pay-and-sign area in one of three layouts, chosen by
 * marketingInfo.signDisplayType. The single layout has a sign consent row with a toggle above one
 * pay button. The double layout has separate sign and pay buttons. The fallback uses the single
 * layout with the sign row hidden. setPaySignLayer switches the two root layers between visible
 * and gone, and setPayBtnInfo fills whichever pay button is showing. Listeners go on both pay
 * buttons at once, so callbacks work in any layout. The toggle keeps its state in
 * switchAuthLogo.isSelected.
 */
package com.cytavel.allpay.base.view.paysign

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.listener.PayBaseNoDoubleClickListener
import com.cytavel.allpay.base.model.SignStyleType
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.view.AgreementView
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.utils.getShapeDrawable

/**
 * 支付签约合并的布局, 根据 MarketingInfo 的 signDisplayType 展示支付签约合并的样式
 * 1. 单按钮, 只有支付按钮, 在有签约的情况下按钮上方有个选框有展示
 * 2. 双按钮, 1. 独立的签约按钮, 2. 独立的支付按钮
 */
class PaySignV2View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePaySignView(context, attrs, defStyleAttr) {

    /**
     * Each view is found on first read, so no property may be read before the layout is inflated
     * in init.
     */
    private val agreementView: AgreementView by lazy { findViewById(R.id.agreement_view) }
    private val doubleBtnPayBtnLayer: View by lazy { findViewById(R.id.double_btn_pay_btn_layer) }
    private val doubleBtnPayTv: TextView by lazy { findViewById(R.id.double_btn_pay_tv) }
    private val doubleBtnPaySubtitleTv: TextView by lazy { findViewById(R.id.double_btn_pay_subtitle_tv) }
    private val doubleBtnRootLayer: View by lazy { findViewById(R.id.double_btn_root_layer) }
    private val doubleBtnSignBtnLayer: View by lazy { findViewById(R.id.double_btn_sign_btn_layer) }
    private val doubleBtnSignDescTv: TextView by lazy { findViewById(R.id.double_btn_sign_desc_tv) }
    private val doubleBtnSignTipsTv: TextView by lazy { findViewById(R.id.double_btn_sign_tips_tv) }
    private val doubleBtnSignTitleTv: TextView by lazy { findViewById(R.id.double_btn_sign_title_tv) }
    private val onlyPayRootLayer: View by lazy { findViewById(R.id.only_pay_root_layer) }
    private val onlyPayTv: TextView by lazy { findViewById(R.id.only_pay_tv) }
    private val onlyPaySubTitleTv: TextView by lazy { findViewById(R.id.only_pay_sub_title_tv) }
    private val singleRootLayer: View by lazy { findViewById(R.id.single_root_layer) }
    private val singleSignAuthLogo: ImageView by lazy { findViewById(R.id.single_sign_auth_logo) }
    private val singleSignAuthTv: TextView by lazy { findViewById(R.id.single_sign_auth_tv) }
    private val singleSignLayer: View by lazy { findViewById(R.id.single_sign_layer) }
    private val singleSignTipsTv: TextView by lazy { findViewById(R.id.single_sign_tips_tv) }
    private val switchAuthLogo: ImageView by lazy { findViewById(R.id.switch_auth_logo) }

    init {
        // This must run before the background assignments below, because those are the first reads
        // of the lazy view properties.
        LayoutInflater.from(context)
            .inflate(R.layout.pay_base_pay_sign_view_v2, this, true)

        // Backgrounds are built in code. The two buttons that pass a color and a radius share the
        // same fill, while the double layout's pay button also gets an outline.
        doubleBtnPayBtnLayer.background =
            context.getShapeDrawable(Color.WHITE, 16, 1f, Color.parseColor("#E0E3E5"))
        doubleBtnSignBtnLayer.background =
            context.getShapeDrawable(Color.parseColor("#0088FF"), 16)
        onlyPayRootLayer.background =
            context.getShapeDrawable(Color.parseColor("#0088FF"), 16)
    }

    /**
     * Both pay buttons forward to the same callback, so callers need not track which layout is
     * visible.
     */
    override fun setPayClickListener(listener: () -> Unit) {
        onlyPayRootLayer.setOnClickListener(object : PayBaseNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                listener.invoke()
            }
        })
        doubleBtnPayBtnLayer.setOnClickListener(object : PayBaseNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                listener.invoke()
            }
        })
    }

    override fun setSignSwitchListener(listener: (Boolean) -> Unit) {
        // The state is flipped before the listener runs, so the listener gets the new value. An
        // unselected toggle that is tapped becomes selected and calls listener(true). Unlike the
        // buttons, this click has no PayBaseNoDoubleClickListener wrapper.
        switchAuthLogo.setOnClickListener {
            setSwitchState(!switchAuthLogo.isSelected)
            listener.invoke(switchAuthLogo.isSelected)
        }
    }

    /**
     * Only the double layout has a sign button; in the single layout, signing goes through the
     * toggle instead.
     */
    override fun setSignClickListener(listener: () -> Unit) {
        doubleBtnSignBtnLayer.setOnClickListener(object : PayBaseNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                listener.invoke()
            }
        })
    }

    override fun setPaySignLayer(
        payProjectGuid: String?,
        payChannelItem: PayTypeBean?,
        marketingInfo: MarketingInfo
    ) {
        // Any other value, including one not listed here, falls through to hideSignLayout.
        when (marketingInfo.signDisplayType) {
            SignStyleType.SINGLE_BTN -> showSingleBtnStyle(payChannelItem, marketingInfo)
            SignStyleType.DOUBLE_BTN -> showDoubleBtnStyle(payChannelItem, marketingInfo)
            else -> hideSignLayout(marketingInfo)
        }
    }

    /**
     * Both pay buttons are set, whichever layout is showing, so a later layout switch keeps the
     * state.
     */
    override fun setSubmitBtnEnable(enabled: Boolean) {
        onlyPayRootLayer.isEnabled = enabled
        doubleBtnPayBtnLayer.isEnabled = enabled
    }

    override fun setAgreement(agreementList: List<AgreementView.AgreementInfo>) {
        // An empty list hides the agreement view entirely instead of showing it blank.
        if (agreementList.isNotEmpty()) {
            agreementView.visibility = View.VISIBLE
            agreementView.setAgreement(null, agreementList)
        } else {
            agreementView.visibility = View.GONE
        }
    }

    /**
     * 不支持选项前面的数据(签约协议/签约Icon等)
     */
    private fun hideSignLayout(marketingInfo: MarketingInfo) {
        // The single layout is reused as a plain pay button: its background is cleared and the
        // sign row is hidden.
        doubleBtnRootLayer.visibility = View.GONE
        singleRootLayer.visibility = View.VISIBLE
        singleRootLayer.background = null
        singleSignLayer.visibility = View.GONE
        setPayBtnInfo(false, marketingInfo)
    }

    /**
     * 只有一个签约按钮的情况
     */
    private fun showSingleBtnStyle(payChannelItem: PayTypeBean?, marketingInfo: MarketingInfo) {
        doubleBtnRootLayer.visibility = View.GONE
        singleRootLayer.visibility = View.VISIBLE
        // This background is set here because hideSignLayout clears it on the same view.
        singleRootLayer.setBackgroundResource(R.drawable.pay_base_single_sign_bg_v2)

        singleSignLayer.visibility = View.VISIBLE
        setPayBtnInfo(false, marketingInfo)

        singleSignAuthTv.text = marketingInfo.agreementText.orEmpty()
        val signTips = marketingInfo.signTips
        // A missing payChannelItem counts as the toggle being off.
        val switchState = payChannelItem?.switchStates ?: false
        // The tips are hidden both when there is no text and when the toggle is already on.
        if (signTips.isNullOrEmpty() || switchState) {
            singleSignTipsTv.text = ""
            singleSignTipsTv.visibility = View.GONE
        } else {
            // Tips longer than 10 chars are cut. A 12-char tip shows its first 10 chars plus
            // "...", while a tip of exactly 10 chars is shown whole.
            if (signTips.length > 10) {
                singleSignTipsTv.text = "${signTips.substring(0, 10)}..."
            } else {
                singleSignTipsTv.text = signTips
            }
            singleSignTipsTv.visibility = View.VISIBLE
        }

        // The toggle is reset from payChannelItem.switchStates on every call, which overwrites any
        // earlier tap.
        setSwitchState(switchState)
        setSingleSignIcon(payChannelItem, singleSignAuthLogo)
    }

    private fun showDoubleBtnStyle(payChannelItem: PayTypeBean?, marketingInfo: MarketingInfo) {
        doubleBtnRootLayer.visibility = View.VISIBLE
        singleRootLayer.visibility = View.GONE
        setPayBtnInfo(true, marketingInfo)

        val signTitle = marketingInfo.signBtnTitle
        if (!signTitle.isNullOrEmpty()) {
            doubleBtnSignTitleTv.text = signTitle
            doubleBtnSignTitleTv.visibility = View.VISIBLE
        } else {
            doubleBtnSignTitleTv.visibility = View.GONE
        }

        val signDesc = marketingInfo.agreementText
        if (!signDesc.isNullOrEmpty()) {
            doubleBtnSignDescTv.text = signDesc
            doubleBtnSignDescTv.visibility = View.VISIBLE
        } else {
            doubleBtnSignDescTv.visibility = View.GONE
        }

        val signTips = marketingInfo.signTips
        // When hidden, the old text stays in the view but cannot be seen, and the button keeps its
        // height.
        if (signTips.isNullOrEmpty()) {
            // 保留位置
            doubleBtnSignTipsTv.visibility = View.INVISIBLE
        } else {
            doubleBtnSignTipsTv.visibility = View.VISIBLE
            doubleBtnSignTipsTv.text = signTips
        }
    }

    /**
     * isDoubleBtn selects which pair of text views is filled and which default title is used.
     * Double uses pay_dialog_direct_pay, and single uses pay_dialog_go_to_pay.
     */
    private fun setPayBtnInfo(isDoubleBtn: Boolean, marketingInfo: MarketingInfo) {
        val payBtnTitle = marketingInfo.payBtnTitle
        val payTv = if (isDoubleBtn) doubleBtnPayTv else onlyPayTv
        val paySubTitleTv =
            if (isDoubleBtn) doubleBtnPaySubtitleTv else onlyPaySubTitleTv
        val defaultBtnTitle =
            if (isDoubleBtn) context.getString(R.string.pay_dialog_direct_pay) else context.getString(
                R.string.pay_dialog_go_to_pay
            )

        // A null or empty payBtnTitle falls back to the default for the layout.
        payTv.text = if (payBtnTitle.isNullOrEmpty()) defaultBtnTitle else payBtnTitle

        val payBtnSubTitle = marketingInfo.payBtnSubTitle
        // The subtitle line is shown only when there is text, so an empty subtitle takes no space.
        if (!payBtnSubTitle.isNullOrEmpty()) {
            paySubTitleTv.visibility = View.VISIBLE
            paySubTitleTv.text = payBtnSubTitle
        } else {
            paySubTitleTv.visibility = View.GONE
        }
    }

    /**
     * The icon and isSelected are always changed together; the switch listener reads isSelected to
     * decide the next state.
     */
    private fun setSwitchState(isSelect: Boolean) {
        val icon = if (isSelect) R.drawable.icon_radio_select
        else R.drawable.icon_radio_default
        switchAuthLogo.setImageResource(icon)
        switchAuthLogo.isSelected = isSelect
    }

}
