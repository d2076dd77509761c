/*
 * A full-width, height-wrapping dialog pinned to the bottom of the screen, with an optional
 * callback run after it shows. show() changes the window's padding, size and gravity before
 * super.show(), so the dialog first appears already in its bottom-sheet layout.
 */
package com.cytavel.allpay.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.cytavel.allpay.base.R

class PayBaseBottomDialog : AppCompatDialog {

    var onShowListener: (() -> Unit)? = null

    override fun show() {
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.BOTTOM)
        }
        super.show()
        // The callback runs only after super.show() returns, so it sees the dialog on screen.
        onShowListener?.invoke()
    }

    /**
     * Without an explicit theme, the payBaseDialog style is used.
     */
    constructor(context: Context) : this(context, R.style.payBaseDialog)

    constructor(context: Context, theme: Int) : super(context, theme)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener)


}
