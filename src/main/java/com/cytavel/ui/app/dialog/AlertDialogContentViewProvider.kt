/*
 * Shows a dialog whose body is a view supplied by the caller. The Builder stores that view in its
 * own AlertParams, create() gives that same params object to a new provider, and createContentView
 * then wraps the view in a vertical LinearLayout.
 */
package com.cytavel.ui.app.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout

open class AlertDialogContentViewProvider : BaseTopicAndButtonAlertDialogProvider() {

    override fun createContentView(context: Context): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height. The view is
            // added without a null check, so setContentView must be called before the views are
            // built.
            addView(dialogAlertParams.contentView, -1, -2)
        }
    }

    private val dialogAlertParams: AlertParams
        get() {
            return alertParams as AlertParams
        }

    class AlertParams : BaseTopicAndButtonAlertDialogProvider.AlertParams() {
        var contentView: View? = null
    }

    class Builder(context: Context) : BaseTopicAndButtonAlertDialogProvider.Builder(context) {
        init {
            setButtonOrientation(LinearLayout.HORIZONTAL)
        }

        override fun createAlertParams(): BaseTopicAndButtonAlertDialogProvider.AlertParams {
            return AlertParams()
        }

        fun setContentView(contentView: View): Builder {
            (alertParams as AlertParams).contentView = contentView
            return this
        }

        override fun create(): HMUIAlertDialog {
            // The provider gets the Builder's own params object, which makes the cast in
            // dialogAlertParams hold.
            return HMUIAlertDialog(context, AlertDialogContentViewProvider().also { it.alertParams = alertParams })
        }
    }
}
