package com.cytavel.magiccube.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.os.Handler
import android.os.Looper

object UIUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs block now on the main thread, or posts it there from another thread. */
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    /** runOnUiThread, with whatever block throws logged and dropped. */
    fun runOnUIThreadBySafe(block: () -> Unit) {
        runOnUiThread { tryCatch(block) }
    }

    /** The activity a context belongs to; null for none. */
    fun findActivity(context: Context?): Activity? = context?.let { ActivityUtils.getActivityByContext(it) }

    /** The language the context shows, as a tag such as "zh-CN". */
    fun getCurrentLanguage(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()

    /** Saves the bitmap to the pictures; done tells whether it was saved (never for none). */
    fun saveBitmapV2(activity: Activity, bitmap: Bitmap?, done: (Boolean) -> Unit) {
        val saved = bitmap != null && try {
            MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "card", null) != null
        } catch (e: Exception) {
            false
        }
        done(saved)
    }

    /** Puts text on the clipboard as plain text. */
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** A context whose activity (if it has one) is neither finishing nor destroyed. */
    fun contextIsValid(context: Context?): Boolean {
        if (context == null) return false
        val activity = findActivity(context) ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
