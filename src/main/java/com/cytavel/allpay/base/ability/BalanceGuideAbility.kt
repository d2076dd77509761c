/*
 * Decides whether a balance payment channel needs a guide, and runs the withdraw-account binding
 * guide for it. The two lookup methods check the main channel first and the compose channel
 * second. The binding guide works in steps: it shows a non-cancelable confirm/cancel alert, then
 * on confirm asks the balance service from the router to open its binding dialog, then reports the
 * result through the caller's callbacks. A successful bind clears needGuideBindingCard on that
 * same channel object, so later lookups of the binding guide skip it. The alert body is built from
 * a JSON list of styled text segments.
 */
package com.cytavel.allpay.base.ability

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.ext.toast
import com.cytavel.allpay.base.model.entity.PaySpanTextModel
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.SpannableString.SpannableStringUtil
import com.cytavel.allpay.utils.parseColor
import com.cytavel.allpay.utils.tryCatch
import com.cytavel.platform.balance.service.PBBalanceService
import com.cytavel.platform.balance.service.callback.WAMCallback
import com.cytavel.router.HelloRouter
import com.cytavel.ui.app.dialog.HMUIDialogHelper
import com.cytavel.ui.app.dialog.IDialogContentProvider

interface BalanceGuideAbility {

    /**
     * 获取需要引导使用结算余额的余额渠道
     */
    fun getNeedBalanceSignChannel(channel: PayTypeBean?, composeChannel: PayTypeBean?): PayTypeBean? {
        // The main channel wins when both qualify. The compose channel is picked only if its
        // composePaySwitch is on as well, while the main channel needs no switch. Null inputs
        // simply fail each branch, so the result is null.
        return when {
            channel?.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode
                    && channel?.needGuidUseSettleBal == true -> {
                channel
            }

            composeChannel?.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode
                    && composeChannel?.composePaySwitch == true
                    && composeChannel?.needGuidUseSettleBal == true -> {
                composeChannel
            }

            else -> null
        }
    }

    /**
     * 获取需要引导绑定提现账户的余额渠道
     */
    fun getNeedGuideWABindCardChannel(channel: PayTypeBean?, composeChannel: PayTypeBean?): PayTypeBean? {
        // Returns null when the balance service is missing, so no binding guide is offered that
        // could not be carried out; openWAMDialog checks again for the same case.
        if (HelloRouter.loadService(PBBalanceService::class.java) == null) {
            AllPayLogger.w("没找到PBBalanceService服务 绑卡流程放过")
            return null
        }
        return when {
            channel?.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode
                    && channel?.needGuideBindingCard == true -> {
                channel
            }

            composeChannel?.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode
                    && composeChannel?.composePaySwitch == true
                    && composeChannel?.needGuideBindingCard == true -> {
                composeChannel
            }

            else -> null
        }
    }


    /**
     * 引导提示，展示绑卡弹窗
     */
    fun showWithdrawAccountBindGuideAlert(
        activity: Activity,
        formPage: String,
        balanceChannel: PayTypeBean,
        onGuideAlertCancel: () -> Unit,
        onOpenWAMDialogFailed: () -> Unit,
        bindAccountCallback: (bindSuccess: Boolean) -> Unit,
        trackCallback: (isOpenAlert: Boolean, isClickSure: Boolean, buttonText: String?) -> Unit
    ) {
        // A null guideBindingCardTitle becomes an empty title; the body comes from
        // buildContentText.
        HMUIDialogHelper.Builder02(activity)
            .also {
                it.setTitle(balanceChannel.guideBindingCardTitle ?: "")
                it.setContentText(buildContentText(balanceChannel.guideBindingCardText))
                it.isContentTextGravityCenter(false)
            }
            .also { builder ->
                IDialogContentProvider.ButtonParams().also {
                    val buttonCancel = activity.getString(R.string.pay_base_bind_card_cancel)
                    it.text = buttonCancel
                    it.buttonType = 1
                    it.clickDismiss = true
                    it.onClickListener = View.OnClickListener {
                        // The trackCallback arguments mean: cancel is (false, false, text),
                        // confirm is (false, true, text), and the alert being shown is (true,
                        // false, null).
                        trackCallback(false, false, buttonCancel)
                        onGuideAlertCancel.invoke()
                    }

                    builder.addButton(it)
                }

                IDialogContentProvider.ButtonParams().also {
                    val buttonSure = activity.getString(R.string.pay_base_bind_card_confirm)
                    it.text = buttonSure
                    it.buttonType = 0
                    it.clickDismiss = true
                    it.onClickListener = View.OnClickListener {
                        trackCallback(false, true, buttonSure)

                        // Both buttons set clickDismiss, so the guide alert is expected to close
                        // before the binding dialog's result arrives. An open failure shows a
                        // toast and calls onOpenWAMDialogFailed. The bind result is passed on
                        // unchanged.
                        openWAMDialog(
                            activity,
                            formPage,
                            balanceChannel,
                            openCallback = { openSuccess ->
                                if (!openSuccess) {
                                    activity.toast("绑卡失败，请重试")
                                    onOpenWAMDialogFailed.invoke()
                                }
                            },
                            bindAccountCallback = {
                                //处理绑卡弹窗绑卡结果
                                bindAccountCallback(it)
                            }
                        )
                    }
                    builder.addButton(it)
                }

                builder.create().also { alert ->
                    alert.setCancelable(false)
                    alert.show()
                    // The "shown" tracking event fires after show() has been called.
                    trackCallback(true, false, null)
                }
            }
    }

    /**
     * Parses contentText as a JSON list of PaySpanTextModel. Segments with null or blank text are
     * skipped. Each kept segment is appended, and then its color and bold are applied. Null, empty
     * or unparsed input yields an empty builder. For example,
     * [{"text":"A","color":"#FF0000"},{"text":" ","bold":true}] gives only "A" with a color,
     * because the blank segment is dropped.
     */
    private fun buildContentText(contentText: String?): SpannableStringBuilder {
        val spanBuilder = SpannableStringUtil.getBuilder("")
        if (contentText.isNullOrEmpty()) {
            return spanBuilder.create()
        }
        tryCatch {
            val listOrNull = JsonUtils.fromJsonList(contentText, PaySpanTextModel::class.java)
            if (listOrNull.isNullOrEmpty()) return@tryCatch
            listOrNull.forEach { model ->
                val text = model.text
                if (text.isNullOrBlank()) return@forEach
                spanBuilder.append(text)
                val textColor = model.color
                if (textColor.isNullOrBlank().not()) {
                    spanBuilder.setForegroundColor(textColor?.parseColor() ?: Color.BLACK)
                }
                if (model.bold == true) {
                    spanBuilder.setBold()
                }
            }
        }
        return spanBuilder.create()
    }


    /**
     * 弹出 提现账户绑定弹窗
     */
    private fun openWAMDialog(
        activity: Activity,
        formPage: String,
        channel: PayTypeBean,
        openCallback: (openSuccess: Boolean) -> Unit,
        bindAccountCallback: (bindSuccess: Boolean) -> Unit
    ) {
        // A missing service is reported as openCallback(false), which in the alert flow leads to
        // the retry toast.
        val pbBalanceService = HelloRouter.loadService(PBBalanceService::class.java)
        if (pbBalanceService == null) {
            AllPayLogger.w("收银台(${formPage})->绑卡弹窗，没找到PBBalanceService服务")
            openCallback.invoke(false)
            return
        }

        // The page name travels under the key "fromPage". Open errors and successes map to
        // openCallback, and onClose maps to bindAccountCallback.
        pbBalanceService.openWAMDialog(
            activity,
            mapOf("fromPage" to formPage),
            object : WAMCallback() {
                /**
                 * 打开失败
                 */
                override fun onOpenError(code: Int, msg: String) {
                    AllPayLogger.w("收银台(${formPage})->绑卡弹窗 打开失败，code=$code msg=${msg}")
                    openCallback.invoke(false)
                }

                /**
                 * 打开成功
                 */
                override fun onOpenSuccess() {
                    AllPayLogger.d("收银台(${formPage})->绑卡弹窗 打开成功")
                    openCallback.invoke(true)
                }

                /**
                 * 关闭弹窗
                 */
                override fun onClose(data: Map<String, Any>) {
                    // The bind counts as successful only when "payAccountList" is a non-empty
                    // list. A missing key or any other type gives null, and the result is false.
                    val payAccountList = (data["payAccountList"] as? List<*>)
                    val payAccountSize = payAccountList?.size
                    AllPayLogger.d("收银台(${formPage})->绑卡弹窗关闭 绑卡数量=${payAccountSize}")
                    if (payAccountList.isNullOrEmpty()) {
                        bindAccountCallback.invoke(false)
                    } else {
                        //关闭绑卡引导开关
                        channel.needGuideBindingCard = false
                        bindAccountCallback.invoke(true)
                    }
                }
            })
    }

}
