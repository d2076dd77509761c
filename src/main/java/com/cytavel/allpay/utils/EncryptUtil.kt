package com.cytavel.allpay.utils

import android.util.Base64

/** Base64 (no wrap) of a string's UTF-8 bytes, for the mini-program pay path. */
object EncryptUtil {
    @JvmStatic
    fun base64EncodeStr(text: String?): String =
        Base64.encodeToString((text ?: "").toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
