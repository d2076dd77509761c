/*
 * Builds a loading dialog whose layout places the tip beside the indicator instead of below it.
 * Its Builder works the same way as the vertical one. It stores the tip and cancel flag, and
 * create() applies them to a freshly themed dialog before setting the content and the window
 * animation. Callers show the returned dialog themselves.
 */
package com.cytavel.ui.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.cytavel.ui.R

/**
 * @description 横向的加载等待框
 */
class HMUILoadingDialogHorizontal constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    constructor(context: Context) : this(context, R.style.HMUI_TipDialog)

    class Builder(val context: Context) {
        // This tip is used unless setTipWord is called before create().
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

        fun create() : HMUILoadingDialogHorizontal {
            val dialog = HMUILoadingDialogHorizontal(context)
            // Cancelable is applied before the content is set, so it holds from the first show.
            dialog.setCancelable(cancelable)
            val isTipEmpty = text.isEmpty()
            dialog.setContentView(R.layout.layout_hmui_loading_horizontal_dialog)
            // This lookup must follow setContentView; without it tv_tip is absent and the next
            // line fails.
            val tvTipWord = dialog.findViewById<TextView>(R.id.tv_tip)
            tvTipWord.text = text
            // The tip is hidden only for empty text; for example "" gives GONE and "Loading" gives
            // VISIBLE.
            tvTipWord.visibility = if (isTipEmpty) View.GONE else View.VISIBLE
            val lp = dialog.window?.attributes
            dialog.window?.attributes = lp
            dialog.window?.setWindowAnimations(R.style.dialogWindowAnim)

            return dialog
        }
    }
}
