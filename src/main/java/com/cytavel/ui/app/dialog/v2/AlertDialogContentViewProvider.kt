/*
 * Builds a dialog whose body is a caller-supplied view. The Builder stores that view in its own
 * AlertParams subclass, and create() hands those params to a new provider inside HMUIAlertDialog.
 * createContentView later wraps the stored view in a vertical LinearLayout.
 */
package com.cytavel.ui.app.dialog.v2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.cytavel.ui.app.dialog.HMUIAlertDialog

/**
 * 自定义内容视图弹窗
 */
open class AlertDialogContentViewProvider : BaseTopicAndButtonAlertDialogProviderV2() {

    class AlertParams : BaseTopicAndButtonAlertDialogProviderV2.AlertParams() {
        var contentView: View? = null
    }

    class Builder(context: Context) : BaseTopicAndButtonAlertDialogProviderV2.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        /**
         * setContentView and typedAlertParams cast alertParams to this AlertParams, so the params
         * object has to be created here.
         */
        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProviderV2.AlertParams {
            return AlertParams()
        }

        /**
         * 设置内容视图
         */
        fun setContentView(contentView: View): Builder {
            (alertParams as AlertParams).contentView = contentView
            return this
        }

        override fun create(): HMUIAlertDialog {
            // The new provider is given the builder's params object rather than building its own.
            return HMUIAlertDialog(context, AlertDialogContentViewProvider().apply {
                this.alertParams = this@Builder.alertParams
            })
        }
    }

    private val typedAlertParams: AlertParams
        get() {
            return alertParams as AlertParams
        }

    override fun createContentView(context: Context): View? {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The caller's view fills the width and keeps its own height.
            addView(typedAlertParams.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return layout
    }

}
