package com.cytavel.allpay.utils.SpannableString

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat

/** A clickable piece of text in the given colour, without underline. */
abstract class CommonClickSpan(context: Context, colorRes: Int) : ClickableSpan() {

    private val color = ContextCompat.getColor(context, colorRes)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
