/*
 * Moves input focus and the soft keyboard onto or off a view, running the work later on the view's
 * message queue inside tryCatch.
 */
package com.cytavel.platform.balance.util

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.cytavel.allpay.utils.tryCatch

/**
 * EditText工具类
 */
internal object EditTextUtil {

    fun requestFocus(view: View) {
        // Waits 500 ms, then focuses the view and shows the keyboard, in that order.
        view.postDelayed({
            tryCatch {
                view.requestFocus()
                showKeyboard(view)
            }
        }, 500)
    }

    fun clearFocus(view: View) {
        view.post {
            tryCatch {
                // The parent takes focus first, so clearing the view leaves focus on the parent.
                focusParent(view)
                view.clearFocus()
                hideKeyboard(view)
            }
        }
    }

    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun focusParent(view: View) {
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).let {
                // This setter exists only from API 26; it stops the parent from drawing a focus
                // highlight.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.defaultFocusHighlightEnabled = false
                }
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
    }
}
