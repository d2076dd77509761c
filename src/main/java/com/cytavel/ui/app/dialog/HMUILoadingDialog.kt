/*
 * Builds a loading dialog with a vertical layout. The Builder collects the tip text and whether
 * the dialog can be cancelled, then create() builds a new dialog with the HMUI_TipDialog theme,
 * inflates the layout into it, fills the tip and sets a window animation. The dialog is returned
 * unshown, so the caller must call show().
 */
package com.cytavel.ui.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.cytavel.ui.R

/**
 * @description 纵向的加载等待框
 */
class HMUILoadingDialog constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * The one-argument form is the only one create() uses, so every built dialog gets this theme.
     */
    constructor(context: Context) : this(context, R.style.HMUI_TipDialog)

    class Builder(val context: Context) {
        // This default tip is kept unless setTipWord replaces it.
        var text = "加载中"
        var cancelable = true

        fun setTipWord(tipWord:String) : Builder {
            this.text = tipWord
            return this
        }

        fun setCancelable(isCancelable: Boolean) : Builder {
            this.cancelable = isCancelable
            return this
        }

        fun create() : HMUILoadingDialog {
            val dialog = HMUILoadingDialog(context)
            dialog.setCancelable(cancelable)
            val isTipEmpty = text.isEmpty()
            dialog.setContentView(R.layout.layout_hmui_loading_vertical_dialog)
            // findViewById only finds tv_tip after setContentView has run, so this order must
            // stay.
            val tvTipWord = dialog.findViewById<TextView>(R.id.tv_tip)
            tvTipWord.text = text
            // An empty tip such as "" removes the TextView with GONE, so it takes no space; text
            // that is only blank spaces is not empty and stays visible.
            tvTipWord.visibility = if (isTipEmpty) View.GONE else View.VISIBLE
            val lp = dialog.window?.attributes
            dialog.window?.attributes = lp
            dialog.window?.setWindowAnimations(R.style.dialogWindowAnim)

            return dialog
        }
    }
}
