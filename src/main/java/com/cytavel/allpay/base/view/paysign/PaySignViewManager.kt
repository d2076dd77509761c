/*
 * Creates two sign views in one container and shows only one of them at a time, starting with V1.
 * Click listeners, the sign-switch callback and the submit-button state go to both views, so a
 * later switch keeps them. setPaySignLayer picks the visible view from the sign display type and
 * the AB result, then fills only that view. setAgreement also fills only the view visible when it
 * is called, so it should run after setPaySignLayer.
 */
package com.cytavel.allpay.base.view.paysign

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cytavel.allpay.base.helper.PayABResultHelper
import com.cytavel.allpay.base.model.SignStyleType
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.view.AgreementView
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

/**
 * 支付签约视图管理器
 * 功能：管理PaySignV1View和PaySignV2View的显示切换
 */
class PaySignViewManager(
    private val context: Context,
    private val containerView: ViewGroup
) {
    
    // V1版本视图
    private var paySignViewV1: PaySignV1View? = null
    
    // V2版本视图
    private var paySignViewV2: PaySignV2View? = null
    
    // 签约切换监听器
    var onSignSwitchListener: ((Boolean) -> Unit)? = null
    
    /**
     * The views must exist before the listeners are wired, because wiring on null views would
     * silently do nothing.
     */
    init {
        initPaySignViews()
        setupSignSwitchListener()
    }
    
    /**
     * 初始化视图
     */
    private fun initPaySignViews() {
        // 创建V1视图
        paySignViewV1 = PaySignV1View(context).apply {
            // Both views take full width and wrap their height, and V1 is added before V2; the
            // view set to GONE takes no space.
            containerView.addView(this, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
        
        // 创建V2视图
        paySignViewV2 = PaySignV2View(context).apply {
            containerView.addView(this, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
        
        // 默认显示V1
        showV1View()
    }
    
    /**
     * 设置签约切换监听器
     */
    private fun setupSignSwitchListener() {
        // The wrapper reads onSignSwitchListener when each event fires, so a callback assigned
        // after construction still receives it; while the callback is null, events are dropped.
        val listener: (Boolean) -> Unit = { signFlag ->
            onSignSwitchListener?.invoke(signFlag)
        }
        
        paySignViewV1?.setSignSwitchListener(listener)
        
        paySignViewV2?.setSignSwitchListener(listener)
    }
    
    /**
     * 显示V1版本视图
     */
    private fun showV1View() {
        paySignViewV1?.visibility = View.VISIBLE
        paySignViewV2?.visibility = View.GONE
    }
    
    /**
     * 显示V2版本视图
     */
    private fun showV2View() {
        paySignViewV2?.visibility = View.VISIBLE
        paySignViewV1?.visibility = View.GONE
    }
    
    /**
     * 设置支付点击监听器
     */
    fun setPayClickListener(listener: () -> Unit) {
        // Both views get the same callback, so it still works after a switch.
        paySignViewV1?.setPayClickListener(listener)
        paySignViewV2?.setPayClickListener(listener)
    }
    
    /**
     * 设置签约点击监听器
     */
    fun setSignClickListener(listener: () -> Unit) {
        paySignViewV1?.setSignClickListener(listener)
        paySignViewV2?.setSignClickListener(listener)
    }
    
    /**
     * 设置协议内容
     */
    fun setAgreement(agreementList: List<AgreementView.AgreementInfo>) {
        when {
            // Only the visible view receives the list. If setPaySignLayer later shows the other
            // view, that view lacks the list until this is called again.
            paySignViewV1?.visibility == View.VISIBLE -> paySignViewV1?.setAgreement(agreementList)
            paySignViewV2?.visibility == View.VISIBLE -> paySignViewV2?.setAgreement(agreementList)
        }
    }
    
    /**
     * 设置支付层级
     */
    fun setPaySignLayer(payProjectGuid: String?, payChannelItem: PayTypeBean?, marketingInfo: MarketingInfo) {
        // 根据AB结果确定Sign的UI状态
        when (marketingInfo.signDisplayType) {
            SignStyleType.SINGLE_BTN -> {
                // For example, SINGLE_BTN with a false V2 AB result shows V1.
                if (PayABResultHelper.isSingleSignV2Style(context)) {
                    showV2View()
                } else {
                    showV1View()
                }
            }
            SignStyleType.DOUBLE_BTN -> {
                if (PayABResultHelper.isDoubleSignV2Style(context)) {
                    showV2View()
                } else {
                    showV1View()
                }
            }
            else -> {
                // Any other display type always uses V2, without checking an AB result.
                showV2View()
            }
        }
        
        // 设置数据
        when {
            // Only the view chosen just above gets the data, so the hidden view keeps whatever it
            // was given earlier.
            paySignViewV1?.visibility == View.VISIBLE -> paySignViewV1?.setPaySignLayer(payProjectGuid, payChannelItem, marketingInfo)
            paySignViewV2?.visibility == View.VISIBLE -> paySignViewV2?.setPaySignLayer(payProjectGuid, payChannelItem, marketingInfo)
        }
    }
    
    /**
     * 设置提交按钮是否可用
     */
    fun setSubmitBtnEnable(enabled: Boolean) {
        // The hidden view gets the same state too, so a later switch in setPaySignLayer keeps it.
        paySignViewV1?.setSubmitBtnEnable(enabled)
        paySignViewV2?.setSubmitBtnEnable(enabled)
    }
}
