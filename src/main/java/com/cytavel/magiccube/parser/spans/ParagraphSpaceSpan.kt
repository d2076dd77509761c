package com.cytavel.magiccube.parser.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * Changes the height of the line it covers by space px (less when negative): the gap after an
 * HTML paragraph.
 */
class ParagraphSpaceSpan(private val space: Int) : LineHeightSpan {

    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
        fm.descent += space
        fm.bottom += space
    }
}
