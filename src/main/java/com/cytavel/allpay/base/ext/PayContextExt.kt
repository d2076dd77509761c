/*
 * Shows a toast only for a non-empty message and a non-null context, posting it to the main thread
 * after a 300 ms delay inside tryCatch.
 */
package com.cytavel.allpay.base.ext

import android.content.Context

import com.cytavel.allpay.utils.ThreadUtils
import com.cytavel.allpay.utils.tryCatch
import com.cytavel.ui.widget.HMUIToast

fun Context?.toast(msg: String?) {
    if (msg.isNullOrEmpty() || this == null) return
    ThreadUtils.postRunOnMainThread({
        tryCatch {
            HMUIToast.toast(this, msg)
        }
    }, 300L)
}
