package com.cytavel.ui.util

import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.Toast

object ToastUtils {

    /**
     * On Android 7.1 a toast shown after its window token has gone throws BadTokenException from
     * the toast's own handler; this wraps that handler so the exception is dropped. Other
     * versions are left as they are.
     */
    @JvmStatic
    fun hook(toast: Toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return
        try {
            val tnField = Toast::class.java.getDeclaredField("mTN").apply { isAccessible = true }
            val tn = tnField.get(toast) ?: return
            val handlerField = tn.javaClass.getDeclaredField("mHandler").apply { isAccessible = true }
            val original = handlerField.get(tn) as Handler
            handlerField.set(tn, object : Handler(original.looper) {
                override fun handleMessage(msg: Message) {
                    try {
                        original.handleMessage(msg)
                    } catch (e: WindowManager.BadTokenException) {
                        // the toast's window is gone; nothing to show
                    }
                }
            })
        } catch (e: Exception) {
            // fields differ on this build; the toast runs unwrapped
        }
    }
}
