package com.cytavel.allpay.utils.SpannableString

import android.text.method.LinkMovementMethod

/** The movement method that makes the clickable spans of an agreement text answer taps. */
class CustomLinkMovementMethod private constructor() : LinkMovementMethod() {
    companion object {
        private val shared by lazy { CustomLinkMovementMethod() }

        @JvmStatic
        fun getInstance(): CustomLinkMovementMethod = shared
    }
}
