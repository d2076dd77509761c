/*
 * Wraps one SpannableStringBuilder. getBuilder adds the first piece, append records where each new
 * piece begins, and the style methods span from that mark to the current end, so several styles
 * set before the next append stack on the same piece.
 */
package com.cytavel.allpay.utils.SpannableString

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Builds styled text piece by piece: each style call applies to the piece appended last.
 */
class SpannableStringUtil private constructor(text: String?) {

    private val builder = SpannableStringBuilder()
    /**
     * The offset where the last appended piece begins; each append moves it to the old length.
     */
    private var start = 0

    init {
        append(text)
    }

    fun append(text: CharSequence?): SpannableStringUtil {
        start = builder.length
        builder.append(text ?: "")
        return this
    }

    fun setForegroundColor(color: Int): SpannableStringUtil = span(ForegroundColorSpan(color))

    fun setBold(): SpannableStringUtil = span(StyleSpan(Typeface.BOLD))

    fun setClickSpan(span: ClickableSpan): SpannableStringUtil = span(span)

    /**
     * Returns the live builder, not a copy, so later calls on this object still change it.
     */
    fun create(): SpannableStringBuilder = builder

    override fun toString(): String = builder.toString()

    private fun span(what: Any): SpannableStringUtil {
        // A null or empty piece leaves start equal to the length, so no zero-length span is set.
        // For example, "Agree " then "terms" gets a span over 6 to 11 only.
        if (start < builder.length) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this span.
            builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    companion object {
        @JvmStatic
        fun getBuilder(text: String?): SpannableStringUtil = SpannableStringUtil(text)
    }
}
