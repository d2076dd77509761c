/*
 * Opens the soft keyboard for an EditText after a delay and hides it for any view's window, both
 * through the system InputMethodManager.
 */
package com.cytavel.ui.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object HMUIKeyboardHelper {

    /** Focuses [editText] and opens the soft keyboard for it after [delay] ms. */
    @JvmStatic
    fun showKeyboard(editText: EditText, delay: Int) {
        editText.requestFocus()
        // Focus is requested at once, but the keyboard request is posted to the view's queue and
        // runs only after delay ms.
        editText.postDelayed({
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, delay.toLong())
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard whether it was opened implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
