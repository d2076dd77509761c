/*
 * Shows a payment dialog's pay button together with an optional sign-up area, in one of two
 * layouts picked on each call from the marketing data's display type. The main layout is inflated
 * at construction and its child views are looked up lazily. The double-button layer is a separate
 * layout, inflated and inserted into the root only on the first setPaySignLayer call.
 * setPaySignLayer decides which sign area is visible and restyles the pay button to match.
 * setSubmitBtnEnable reads that visibility, so its colours depend on setPaySignLayer having run
 * first.
 */
package com.cytavel.allpay.base.view.paysign

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.helper.CashierStyleHelper
import com.cytavel.allpay.base.listener.PayBaseNoDoubleClickListener
import com.cytavel.allpay.base.model.SignStyleType
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.view.AgreementView
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

internal class PaySignV1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePaySignView(context, attrs, defStyleAttr) {

    private val agreementView by lazy {
        findViewById<AgreementView>(R.id.agreement_view)
    }

    private val authLogo: ImageView by lazy {
        findViewById<ImageView>(R.id.auth_logo)
    }

    private val authTv: TextView by lazy {
        findViewById<TextView>(R.id.auth_tv)
    }

    private val paySubmitTv: TextView by lazy {
        findViewById<TextView>(R.id.paySubmitTv)
    }

    private val paySubTitleTv by lazy {
        findViewById<TextView>(R.id.pay_sub_title_tv)
    }

    private val payLayer by lazy {
        findViewById<View>(R.id.pay_layer)
    }

    private val paySignV1RootLayer by lazy {
        findViewById<LinearLayout>(R.id.pay_sign_v1_root_layer)
    }

    //单签
    private val singleSignLayout by lazy {
        findViewById<View>(R.id.single_sign_layout)
    }

    //新样式
    private var btnSignAllLayer: View? = null
    private var btnSignLayer: View? = null
    private var signDescLl: View? = null
    private var signGuideTv: TextView? = null
    private var signDescTv: TextView? = null
    private var signIconIv: ImageView? = null
    private var signTitleTv: TextView? = null
    /**
     * Null means the double-button layer has not been built yet, so this doubles as the once-only
     * guard; afterwards it records where the layer was inserted.
     */
    private var isNewDoubleBtnDetailStyle: Boolean? = null


    private val switchAuthLogo: ImageView by lazy {
        findViewById<ImageView>(R.id.switch_auth_logo)
    }

    private val singleSignTipAllLayout by lazy {
        findViewById<View>(R.id.single_sign_tip_all_layout)
    }

    private val singleSignTipTv by lazy {
        findViewById<TextView>(R.id.single_sign_tip_tv)
    }

    /**
     * Stored rather than attached at once because the view it serves does not exist until
     * initNewSignLayer; it is read on each click, so a listener set before or after the layer is
     * built still takes effect.
     */
    private var signBtnClickListener: (() -> Unit)? = null

    init {
        // Attaches the layout's children to this view, so the lazy findViewById lookups above
        // resolve against them.
        View.inflate(context, R.layout.pay_base_pay_sign_view_v1, this)
    }

    override fun setPayClickListener(listener: () -> Unit) {
        // The callback runs from onNoDoubleClick of the shared base listener rather than from a
        // plain onClick.
        payLayer.setOnClickListener(object : PayBaseNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                listener.invoke()
            }
        })
    }

    override fun setSignSwitchListener(listener: (agree: Boolean) -> Unit) {
        switchAuthLogo.setOnClickListener {
            // The switch state lives in isSelected: it is flipped first and the new value is
            // passed on, so tapping a closed switch reports true.
            setSwitchState(!switchAuthLogo.isSelected)
            listener.invoke(switchAuthLogo.isSelected)
        }
    }

    override fun setSignClickListener(listener: () -> Unit) {
        signBtnClickListener = listener
    }

    override fun setPaySignLayer(
        payProjectGuid: String?,
        payChannelItem: PayTypeBean?,
        marketingInfo: MarketingInfo
    ) {
        // Called on every update but builds the layer only the first time; later calls reuse it,
        // with the placement fixed by the first payProjectGuid.
        initNewSignLayer(payProjectGuid)
        // SINGLE_BTN shows the inline switch row and DOUBLE_BTN the separate layer; any other
        // value hides both and gives the pay button its single-button look.
        when (marketingInfo.signDisplayType) {
            SignStyleType.SINGLE_BTN -> {
                showSingleBtnStyle(payChannelItem, marketingInfo)
            }
            SignStyleType.DOUBLE_BTN -> {
                showDoubleBtnStyle(payChannelItem, marketingInfo)
            }
            else -> {
                hideSignLayout(marketingInfo)
            }
        }
    }

    override fun setSubmitBtnEnable(enabled: Boolean) {
        payLayer.isEnabled = enabled
        if (enabled) {
            // While the double-button layer is visible, enabled and disabled differ by text colour
            // (5a6066 vs bcc4cc); otherwise the text is white either way. Before the layer exists,
            // the visibility check sees null and picks white.
            paySubmitTv.setTextColor(context.resources.getColor(if (btnSignAllLayer?.visibility == View.VISIBLE) R.color.pay_base_color_5a6066 else R.color.pay_base_color_white))
        } else {
            paySubmitTv.setTextColor(context.resources.getColor(if (btnSignAllLayer?.visibility == View.VISIBLE) R.color.pay_base_color_bcc4cc else R.color.pay_base_color_white))
        }
    }

    override fun setAgreement(agreementList: List<AgreementView.AgreementInfo>) {
        // An empty list hides the whole agreement view instead of showing it blank.
        if (agreementList.isNotEmpty()) {
            agreementView.visibility = View.VISIBLE
            agreementView.setAgreement(null, agreementList)
        } else {
            agreementView.visibility = View.GONE
        }
    }

    /**
     * 当签约按钮的样式是两个的时候，展示的布局样式
     */
    private fun initNewSignLayer(payProjectGuid: String?) {
        //防止重复初始化
        if (isNewDoubleBtnDetailStyle != null) return
        isNewDoubleBtnDetailStyle = CashierStyleHelper.isNewDoubleBtnDetailStyle(context, payProjectGuid)
        // Inflated without a parent, so it gets explicit match-parent/wrap-content params when it
        // is added below.
        btnSignAllLayer = LayoutInflater.from(context).inflate(R.layout.pay_view_new_sign_layer, null)
        btnSignAllLayer?.run {
            btnSignLayer = findViewById(R.id.btn_sign_layer)
            signDescLl = findViewById(R.id.signDescLl)
            signDescTv = findViewById(R.id.signDescTv)
            signIconIv = findViewById(R.id.signIconIv)
            signGuideTv = findViewById(R.id.sign_guide_tv)
            signTitleTv = findViewById(R.id.signTitleTv)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The new style inserts the layer just before the root's current last child; the other
            // style puts it first, above everything else.
            if (isNewDoubleBtnDetailStyle == true) {
                paySignV1RootLayer.addView(this, paySignV1RootLayer.childCount - 1, layoutParams)
            } else {
                paySignV1RootLayer.addView(this, 0, layoutParams)
            }

            // The click target is the whole layer, not only btnSignLayer.
            setOnClickListener(object : PayBaseNoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    signBtnClickListener?.invoke()
                }
            })
        }
    }

    //新样式去除
    private fun hideSignLayout(marketingInfo: MarketingInfo) {
        singleSignLayout.visibility = View.GONE
        btnSignAllLayer?.visibility = View.GONE
        setPayBtnInfo(false, marketingInfo)
    }

    /**
     * 并列大按钮
     */
    private fun showDoubleBtnStyle(payChannelItem: PayTypeBean?, marketingInfo: MarketingInfo) {
        btnSignAllLayer?.visibility = View.VISIBLE
        singleSignLayout.visibility = View.GONE
        // Passing true makes the pay button the grey one with direct-pay wording, while the sign
        // button below gets the coloured background.
        setPayBtnInfo(true, marketingInfo)

        signIconIv?.run {
            setDoubleSignIcon(payChannelItem, this)
        }
        setDoubleSignBtnBg(payChannelItem)

        //签约按钮标题
        marketingInfo.signBtnTitle.let {
            // Each optional text hides its own view (for the description, its container) when null
            // or empty, so text from an earlier call is not left on screen.
            if (!it.isNullOrEmpty()) {
                signTitleTv?.text = it
                signTitleTv?.visibility = View.VISIBLE
            } else {
                signTitleTv?.visibility = View.GONE
            }
        }

        //签约按钮副标题
        marketingInfo.agreementText.let {
            if (!it.isNullOrEmpty()) {
                signDescTv?.text = it
                signDescLl?.visibility = View.VISIBLE
            } else {
                signDescLl?.visibility = View.GONE
            }
        }

        marketingInfo.signTips.let {
            if (!it.isNullOrEmpty()) {
                signGuideTv?.visibility = View.VISIBLE
                signGuideTv?.text = it
            } else {
                signGuideTv?.visibility = View.GONE
            }
        }
    }

    /**
     * 单个签约按钮
     */
    private fun showSingleBtnStyle(payChannelItem: PayTypeBean?, marketingInfo: MarketingInfo) {
        singleSignLayout.visibility = View.VISIBLE //显示单签合并布局
        btnSignAllLayer?.visibility = View.GONE
        setPayBtnInfo(false, marketingInfo)

        // A null agreement text clears the label rather than keeping the previous one.
        authTv.text = marketingInfo.agreementText ?: ""

        val signTips = marketingInfo.signTips
        // A missing channel counts as switched off. The tip shows only while the switch is off:
        // with signTips set and switchStates true, the else branch clears and hides it.
        val switchOpen = payChannelItem?.switchStates ?: false

        //免密开通的提示语
        if (!signTips.isNullOrEmpty() && !switchOpen) {
            singleSignTipTv.text = signTips
            singleSignTipAllLayout.visibility = View.VISIBLE
        } else {
            singleSignTipTv.text = ""
            singleSignTipAllLayout.visibility = View.GONE
        }

        // Sets the initial switch from the channel; later taps toggle it through
        // setSignSwitchListener without reading the channel again.
        setSwitchState(switchOpen)
        setSingleSignIcon(payChannelItem, authLogo)
    }

    private fun setPayBtnInfo(isDoubleSign: Boolean, marketingInfo: MarketingInfo) {
        // Besides picking the default title, each branch restyles the pay button's background,
        // text colours and weight; a title from the marketing data replaces the default only when
        // it is non-empty.
        val defaultPayBtnTitle = if (isDoubleSign) {
            payLayer.setBackgroundResource(R.drawable.allpay_selector_e1e6eb_radius_8)
            paySubmitTv.setTextColor(ContextCompat.getColor(context, R.color.pay_base_color_5a6066))
            paySubmitTv.typeface = Typeface.DEFAULT
            paySubTitleTv.setTextColor(ContextCompat.getColor(context, R.color.pay_base_color_5e6266))
            context.getString(R.string.pay_dialog_direct_pay)
        } else {
            payLayer.setBackgroundResource(R.drawable.allpay_selector_0b82f1_bg)
            paySubmitTv.setTextColor(ContextCompat.getColor(context, R.color.pay_base_color_white))
            paySubmitTv.typeface = Typeface.DEFAULT_BOLD
            paySubTitleTv.setTextColor(ContextCompat.getColor(context, R.color.pay_base_color_white))
            context.getString(R.string.pay_dialog_go_to_pay)
        }

        marketingInfo.payBtnTitle.let {
            if (!it.isNullOrEmpty()) {
                paySubmitTv.text = it
            } else {
                paySubmitTv.text = defaultPayBtnTitle
            }
        }

        // The subtitle row is hidden when there is no subtitle, rather than left empty.
        marketingInfo.payBtnSubTitle.let {
            if (!it.isNullOrEmpty()) {
                paySubTitleTv.visibility = View.VISIBLE
                paySubTitleTv.text = it
            } else {
                paySubTitleTv.visibility = View.GONE
            }
        }
    }

    /**
     * 双签约类型的，设置签约主按钮背景
     */
    private fun setDoubleSignBtnBg(payChannelItem: PayTypeBean?) {
        //微信免密支付样式，绿色
        val bgRes = if (payChannelItem?.supportWxpayScore == true) {
            R.drawable.allpay_selector_btn_green_radius_8
        } else {
            R.drawable.allpay_selector_0b82f1_bg
        }
        // Channels with supportWxpayScore true get the green selector; false or a null channel
        // fall back to the selector the single-style pay button uses.
        btnSignLayer?.setBackgroundResource(bgRes)
    }

    private fun setSwitchState(isOpen: Boolean) {
        val res =
            if (isOpen) R.drawable.auth_openstatus_btn else R.drawable.auth_closestatus_btn
        switchAuthLogo.setImageResource(res)
        // isSelected is the only record of the switch state, and the switch listener reads it back
        // right after toggling.
        switchAuthLogo.isSelected = isOpen
    }
}
