package com.cytavel.magiccube.parser.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * The bullet of an HTML list item: a dot of radius px in color, gap px before the text, centred
 * on the item's first line without the line's extra spacing.
 */
class MyBulletSpan(
    private val radius: Int,
    private val color: Int,
    private val gap: Int,
    private val lineSpacing: Int
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * radius + gap

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        if ((text as? Spanned)?.getSpanStart(this) != start) return
        val oldColor = p.color
        val oldStyle = p.style
        p.color = color
        p.style = Paint.Style.FILL
        c.drawCircle(x + dir * radius.toFloat(), (top + bottom - lineSpacing) / 2f, radius.toFloat(), p)
        p.color = oldColor
        p.style = oldStyle
    }
}
