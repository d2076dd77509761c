package com.cytavel.magiccube.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.os.Handler
import android.os.Looper
import com.cytavel.magiccube.v2.configs.IUserManager
import com.cytavel.magiccube.v2.configs.MagicCube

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

    /** Runs callback once the user is signed in, asking the host to sign in first if needed. */
    fun afterCheckLogin(context: Context, callback: IUserManager.IOnLoginCallback) {
        val userManager = MagicCube.starter.userManager
        if (userManager == null || userManager.hasLogin()) callback.onLoginSuccess() else userManager.gotoLogin(callback)
    }

    /** Opens url through the host's router (after signing in when needLogin). */
    fun router(context: Context, url: String, needLogin: Boolean, success: () -> Unit, error: (Int, String) -> Unit) {
        val open = {
            val router = MagicCube.starter.router
            if (router == null) error(-1, "no router") else { router.navigator(url); success() }
        }
        if (!needLogin) return open()
        afterCheckLogin(context, object : IUserManager.IOnLoginCallback {
            override fun onLoginSuccess() = open()
            override fun onLoginFailed() = error(-1, "not signed in")
        })
    }

    /** Opens the app that handles url; false when none does. */
    fun openDeeplink(context: Context, url: String): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        true
    } catch (e: Exception) {
        false
    }

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
