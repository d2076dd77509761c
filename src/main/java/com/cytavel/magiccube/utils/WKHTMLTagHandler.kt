/*
 * An Html.TagHandler that turns each closing MYP marker into a newline carrying a
 * ParagraphSpaceSpan sized at minus half the TextView's line height. It holds the view only
 * weakly, so once the view is collected every tag is ignored.
 */
package com.cytavel.magiccube.utils

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.widget.TextView
import com.cytavel.magiccube.parser.spans.ParagraphSpaceSpan
import org.xml.sax.XMLReader
import java.lang.ref.WeakReference

class WKHTMLTagHandler(view: TextView) : Html.TagHandler {
    private val weakView = WeakReference(view)
    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        val view = weakView.get() ?: return

        if (tag.equals("MYP", ignoreCase = true) && !opening && output != null) {
            //读到 </MYP> 的时候，去掉多余的 Spaces
            if (output.endsWith("\n\n")) {
                // Output that already ends in a blank line gets no further newline or span.
                return
            }
            //设置 Spans
            val len = output.length
            output.append("\n")
            output.setSpan(
                ParagraphSpaceSpan(-(view.lineHeight / 2)), len, output.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
