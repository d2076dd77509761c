/*
 * Starts a settle-balance signing flow for the given Activity, either directly or after a guide
 * dialog that cannot be cancelled. startSign picks the path: when ignoreAlert is true it signs at
 * once, otherwise the dialog's confirm button leads to the same reallyStartSign call.
 * reallyStartSign hands the model to HelloAllPay and routes the result back to the caller's
 * onSuccess or onFailed lambdas. The dialog body comes from getContentText, which turns a JSON
 * list of styled segments into one spannable. The held Activity supplies strings, hosts the dialog
 * and is passed to the sign call.
 */
package com.cytavel.allpay.paycomponent.helper

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.cytavel.allpay.HelloAllPay
import com.cytavel.allpay.R
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.model.entity.BalanceSignContentTextModel
import com.cytavel.allpay.sign.model.entity.SettleBalanceSignModel
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.SpannableString.SpannableStringUtil
import com.cytavel.ui.app.dialog.HMUIDialogHelper
import com.cytavel.ui.app.dialog.IDialogContentProvider

class BalanceSignHelper(
    var context: Activity
) {

    /**
     * onGuideBtnClick reports the label of the pressed button, with true for confirm, before that
     * button's action runs. It is never called when ignoreAlert is true.
     */
    fun startSign(
        ignoreAlert: Boolean,
        signModel: SettleBalanceSignModel,
        contentText: String,
        titleText: String?,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFailed: (code: Int, msg: String) -> Unit,
        onGuideBtnClick: (text: String, isConfirm: Boolean) -> Unit
    ) {
        if (ignoreAlert) {
            reallyStartSign(signModel, onSuccess, onFailed)
        } else {
            val title =
                if (titleText.isNullOrEmpty()) context.getString(R.string.all_pay_balance_sign_title) else titleText!!
            val builder = HMUIDialogHelper.Builder02(context)
            builder.setTitle(title)
            // This plain content text is overwritten below by the styled text set on the tagged
            // content view.
            builder.setContentText(context.getString(R.string.all_pay_balance_sign_title))
            builder.isContentTextGravityCenter(false)
            val cancelParams = IDialogContentProvider.ButtonParams()
            cancelParams.text = context.getString(R.string.all_pay_cancel)
            cancelParams.buttonType = 1
            // Each button first dismisses the dialog, then reports the click, then continues the
            // flow.
            cancelParams.onClickListener = View.OnClickListener { view ->
                HMUIDialogHelper.dismissAlertDialog(view)
                onGuideBtnClick(cancelParams.text.toString(), false)
                onCancel()
            }
            builder.addButton(cancelParams)
            val confirmParams = IDialogContentProvider.ButtonParams()
            confirmParams.text = context.getString(R.string.all_pay_go_to_sign)
            confirmParams.buttonType = 0
            confirmParams.onClickListener = View.OnClickListener { view ->
                HMUIDialogHelper.dismissAlertDialog(view)
                onGuideBtnClick(confirmParams.text.toString(), true)
                reallyStartSign(signModel, onSuccess, onFailed)
            }
            builder.addButton(confirmParams)
            val alertDialog = builder.create()
            // With cancelling turned off, the two buttons are the intended way to close the
            // dialog, so onCancel is tied to the cancel button.
            alertDialog.setCancelable(false)
            // Relies on the dialog layout tagging its content view with exactly this tag.
            val contentTextView = alertDialog.findViewByTag<TextView>("tag_content_text_view")
            val spannable = getContentText(contentText)
            contentTextView.text = spannable
            alertDialog.show()
        }
    }

    /**
     * Appends each segment whose text is not blank, then applies that segment's color and bold
     * flags. Example: [{"text":"Agree","bold":true},{"text":"","color":"#FF0000"}] gives only
     * "Agree" in bold; the second segment is skipped and its color is never parsed.
     */
    private fun getContentText(contentText: String): SpannableStringBuilder {
        val spannableStringUtil = SpannableStringUtil.getBuilder("")
        try {
            val modelList = JsonUtils.fromJsonList(contentText, BalanceSignContentTextModel::class.java)
            if (modelList != null && modelList.isNotEmpty()) {
                modelList.forEach {
                    val text = it.text
                    if (!text.isNullOrBlank()) {
                        spannableStringUtil.append(text)
                        if (!it.color.isNullOrBlank()) {
                            // Color.parseColor throws on an unrecognized color string. The catch
                            // below then ends the loop, so this segment keeps its text without
                            // styling and every later segment is dropped.
                            spannableStringUtil.setForegroundColor(Color.parseColor(it.color))
                        }
                        if (it.bold) {
                            spannableStringUtil.setBold()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Invalid JSON gives an empty builder; a failure partway through gives whatever was built
        // before it.
        return spannableStringUtil.create()
    }

    private fun reallyStartSign(signModel: SettleBalanceSignModel, onSuccess: () -> Unit, onFailed: (code: Int, msg: String) -> Unit) {
        // Both listener methods forward straight to the caller's lambdas with no extra handling.
        HelloAllPay.startSettleBalanceSign(context, signModel, object : OnSignResultListener {
            override fun onSuccess() {
                onSuccess.invoke()
            }

            override fun onFail(code: Int, msg: String) {
                onFailed.invoke(code, msg)
            }
        })
    }
}
