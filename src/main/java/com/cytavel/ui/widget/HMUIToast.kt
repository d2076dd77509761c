/*
 * Shows Android toasts with optional icons and drops repeats. Each companion helper fills a
 * Builder with text, an icon drawable id and a duration, builds an HMUIToast and calls show at
 * once. show skips empty or recently repeated toasts and cancels the previous one through a weak
 * reference. It then shows either a plain text toast or a centered custom layout. The companion's
 * last-shown fields are shared by all instances and updated just before each show.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.AppUtils
import com.cytavel.ui.R
import com.cytavel.ui.util.ToastUtils
import java.lang.ref.WeakReference

class HMUIToast private constructor(builder: Builder) {

    private var text: CharSequence? = builder.text
    private var icon = builder.icon
    private var duration: Int = builder.duration
    private var context: Context = builder.context


    fun show() {
        // There is nothing to display without an icon (negative id) and without text.
        if (icon < 0 && text.isNullOrEmpty()) return
        // Repeat guard: the same text and icon within 2000 ms are dropped. For example, a toast
        // shown at t=1000 is skipped if repeated at t=2500 but shown again at t=3100.
        if (lastText == text && lastIcon == icon && System.currentTimeMillis() - lastShowTime < 2000) return
        // Cancels the earlier toast if it is still reachable, so only the newest one stays on
        // screen.
        lastToast?.get()?.cancel()
        // On API levels above Q with the app in the background, a plain setText toast is used
        // instead of a custom view, so any icon is not displayed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !AppUtils.isAppForeground()) {
            val toast = Toast(context)
            try {
                // Blank text such as "  " is replaced by an empty string before display.
                val sequence: CharSequence? = if (text.isNullOrBlank()) "" else text
                toast.duration = duration
                toast.setText(sequence)
                lastIcon = icon
                lastText = text
                lastShowTime = System.currentTimeMillis()
                ToastUtils.hook(toast)
                toast.show()
            } catch (e: Throwable) {
                // 展示失败时忽略异常
            }
            // Stored even when show threw, so the next call still tries to cancel this toast.
            lastToast = WeakReference(toast)
            return
        }
        val toast = Toast(context)
        try {
            toast.duration = duration

            val sequence: CharSequence? = if (text.isNullOrBlank()) "" else text

            var view: View? = null

            toast.setGravity(Gravity.CENTER, 0, 0)
            // A negative icon selects the text-only layout, whose root view is itself the
            // TextView.
            if (icon < 0) {
                view =
                    LayoutInflater.from(context).inflate(R.layout.hmui_text_toast_new, null).apply {
                        (this as TextView).text = sequence
                    }
            } else {
                view =
                    LayoutInflater.from(context).inflate(R.layout.hmui_image_toast_new, null).apply {
                        findViewById<TextView>(R.id.tv_tip).let {
                            it.text = sequence
                            // Hides the label for empty text so the icon shows alone. Blank text
                            // stays visible but shows "".
                            it.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                        }
                        findViewById<ImageView>(R.id.iv_icon).let {
                            it.setImageResource(icon)
                        }
                    }
            }
            toast.view = view
            lastIcon = icon
            lastText = text
            lastShowTime = System.currentTimeMillis()

            ToastUtils.hook(toast)
            toast.show()
        } catch (e: Throwable) {
            // 展示失败时忽略异常
        }
        lastToast = WeakReference(toast)
    }

    companion object {

        /**
         * Kept weak so a finished toast can still be garbage collected.
         */
        private var lastToast: WeakReference<Toast>? = null
        private var lastText: CharSequence? = ""
        /**
         * -1 matches the Builder's "no icon" default.
         */
        private var lastIcon: Int = -1
        /**
         * Starting at -1 makes the time difference huge, so the first toast always passes the 2000
         * ms check.
         */
        private var lastShowTime = -1L

        private inline fun build(context: Context, block: Builder.() -> Unit): HMUIToast {
            val builder = Builder(context)
            builder.block()
            return builder.build()
        }

        @JvmStatic
        fun toast(context: Context, text: CharSequence?) {
            // Uses the application context so the toast does not keep a caller's Activity alive.
            build(context.applicationContext) {
                this.text = text
                duration = Toast.LENGTH_SHORT
            }.show()
        }

        @JvmStatic
        fun toast(context: Context, text: String?) {
            // The cast routes the String overload to the CharSequence version and avoids
            // recursion.
            toast(context, text as CharSequence?)
        }

        @JvmStatic
        fun toastSuccess(context: Context, text: CharSequence? = "") {
            build(context.applicationContext) {
                this.text = text
                this.icon = R.drawable.hmui_pop_icon_success
                duration = Toast.LENGTH_SHORT
            }.show()
        }

        @JvmStatic
        fun toastSuccess(context: Context, text: String? = "") {
            toastSuccess(context, text as CharSequence?)
        }

        @JvmStatic
        fun toastSuccessLong(context: Context, text: CharSequence ?= "") {
            build(context.applicationContext) {
                this.text = text
                this.icon = R.drawable.hmui_pop_icon_success
                duration = Toast.LENGTH_LONG
            }.show()
        }

        @JvmStatic
        fun toastLong(context: Context, text: CharSequence?) {
            build(context.applicationContext) {
                this.text = text
                duration = Toast.LENGTH_LONG
            }.show()
        }

        @JvmStatic
        fun toastLong(context: Context, text: String?) {
            toastLong(context, text as CharSequence?)
        }

        @JvmStatic
        fun toastWarning(context: Context, text: CharSequence? = "") {
            build(context.applicationContext) {
                this.text = text
                icon = R.drawable.hmui_pop_icon_alert
                duration = Toast.LENGTH_SHORT
            }.show()
        }

        @JvmStatic
        fun toastWarning(context: Context, text: String? = "") {
            toastWarning(context, text as CharSequence?)
        }

        @JvmStatic
        fun toastFail(context: Context, text: CharSequence? = "") {
            build(context.applicationContext) {
                this.text = text
                icon = R.drawable.hmui_pop_icon_failed
                duration = Toast.LENGTH_SHORT
            }.show()
        }

        @JvmStatic
        fun toastFail(context: Context, text: String? = "") {
            toastFail(context, text as CharSequence?)
        }
    }

    /**
     * Defaults are empty text, no icon and a short duration; each companion helper overrides what
     * it needs.
     */
    class Builder(var context: Context) {

        var text: CharSequence? = ""

        /**
         * Any negative value means no icon and takes the text-only path in show.
         */
        var icon: Int = -1

        var duration: Int = Toast.LENGTH_SHORT

        fun build(): HMUIToast {
            return HMUIToast(this)
        }
    }
}
