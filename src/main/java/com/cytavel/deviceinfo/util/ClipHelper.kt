/*
 * Scans the clipboard text items for the first one containing a marker, clears the clipboard on a
 * hit and returns that item's full text; otherwise it returns null, including after an exception
 * is printed.
 */
package com.cytavel.deviceinfo.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipHelper {

    private const val pin_code_recognize = "cytavel"

    /**
     * 读取剪贴板中带识别标记的口令，命中后清空剪贴板
     */
    fun getPinCode(context: Context): String? {
        kotlin.runCatching {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboardManager.primaryClip
            clipData?.let {
                for (i in 0 until it.itemCount) {
                    val obj = it.getItemAt(i)
                    val clipText = obj.text
                    if (clipText.isNullOrBlank()) {
                        // A blank item is skipped, so items after it are still
                        // checked.
                        continue
                    }
                    // Only the first matching item is taken; this return leaves getPinCode
                    // directly, because runCatching is inline.
                    if (clipText.contains(pin_code_recognize)) {
                        // An empty plain-text clip replaces the old one, so a later call no longer
                        // finds the marked text.
                        val clipData = ClipData.newPlainText(null, "")
                        clipboardManager.setPrimaryClip(clipData)
                        return clipText.toString()
                    }
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
        return null
    }
}
