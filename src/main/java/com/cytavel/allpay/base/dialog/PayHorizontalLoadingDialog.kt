/*
 * Builds a translucent loading dialog with an optional line of tip text. Builder holds the text,
 * which defaults to "加载中", and a cancelable flag. create() applies that flag, sets the layout and
 * fills tv_tip. It then sets the window to 0.8 alpha with a fade animation, and returns the dialog
 * unshown.
 */
package com.cytavel.allpay.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.cytavel.allpay.base.R

class PayHorizontalLoadingDialog : Dialog {

    constructor(context: Context) : this(context, R.style.Pay_Base_TipDialog)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    class Builder(val context: Context) {

        var text = "加载中"
        var cancelable = true

        fun setTipWord(tipWord: String): Builder {
            this.text = tipWord
            return this
        }

        // This only stores the flag; create() passes it to the dialog.
        fun setCancelable_2(isCancelable: Boolean): Builder {
            this.cancelable = isCancelable
            return this
        }

        fun create(): PayHorizontalLoadingDialog {
            val dialog = PayHorizontalLoadingDialog(context)
            dialog.setCancelable(this.cancelable)
            val layout = R.layout.pay_base_loading_horizontal_dialog
            dialog.setContentView(layout)
            val tipView = dialog.findViewById<TextView>(R.id.tv_tip)
            tipView.text = text
            // An empty tip string removes the text view from the layout instead of leaving a blank
            // line.
            tipView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            // The attributes are assigned back to the window so it applies the new alpha. When
            // there is no window, neither alpha nor animation is set.
            val params = dialog.window?.attributes
            params?.alpha = 0.8f
            dialog.window?.attributes = params
            dialog.window?.setWindowAnimations(R.style.pay_base_dialog_fade_anim)
            return dialog
        }
    }
}
