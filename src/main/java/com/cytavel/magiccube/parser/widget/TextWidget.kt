/*
 * Builds one spannable string from the model's segments. An image segment adds a one-space
 * placeholder that carries a WKMarginImageUrlSpan. A text segment appends its content and puts
 * colour, size and bold spans over exactly its own range. The text is set on the view first, then
 * the images load, then max rows and line spacing apply.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.TextViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.parser.spans.WKMarginImageUrlSpan
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.BorderTextView

/**
 * A "Text" element: its segments in one TextView, each with its own colour, size and weight
 * ("bold" or 600 and above are bold).
 */
class TextWidget(context: Context) : BaseWidget<BorderTextView>(context) {

    override fun initView(): BorderTextView = BorderTextView(context)

    /** Whether the text is cut short with an ellipsis. */
    val ellipsis: Boolean
        get() = view.layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        val model = baseViewModel as? TextViewModel ?: return
        val text = SpannableStringBuilder()
        val images = arrayListOf<WKMarginImageUrlSpan>()
        model.text.forEach { segment ->
            // A segment with a url is an image in the text, width x height px (its own size when absent).
            template.getValue(segment.url).stringValue()?.takeIf { it.isNotBlank() }?.let { url ->
                val image = WKMarginImageUrlSpan(url, this, size(template.getValue(segment.width).stringValue()),
                    size(template.getValue(segment.height).stringValue()))
                // The image span covers only the single space standing in for the picture.
                text.append(" ", image, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                images.add(image)
                // Skips to the next segment, so a segment with a url never adds its content as
                // well.
                return@forEach
            }
            // A segment with no content adds neither text nor spans.
            val content = template.getValue(segment.content).stringValue() ?: return@forEach
            // With "ab" already in the text and "cd" appended, start is 2 and end is 4, so these
            // spans cover only "cd".
            val start = text.length
            text.append(content)
            val end = text.length
            template.getValue(segment.color).stringValue()?.let {
                text.setSpan(ForegroundColorSpan(ColorParser.parseColor(it)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            template.getValue(segment.fontSize).stringValue()?.let {
                text.setSpan(AbsoluteSizeSpan(DSLParser.dimen2px(it)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val weight = template.getValue(segment.fontWeight).stringValue()
            // "700" gives 700, which is at least 600, so it is bold. "normal" or a missing weight
            // counts as 0, so it is not bold.
            if (weight == "bold" || (weight?.toIntOrNull() ?: 0) >= 600) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.setText(text, TextView.BufferType.SPANNABLE)
        // Images start loading only after setText, so their spans are already in the view's text.
        images.forEach { it.load() }
        // A max rows of 0, below 0 or missing leaves maxLines and ellipsize as the view has them.
        template.getValue(model.maxRows).intValue()?.takeIf { it > 0 }?.let {
            view.maxLines = it
            view.ellipsize = TextUtils.TruncateAt.END
        }
        template.getValue(model.lineSpacing).stringValue()?.let {
            // A multiplier of 1 keeps the font's own line height and adds the given px between
            // lines.
            view.setLineSpacing(DSLParser.dimen2pxFloat(it), 1f)
        }
    }

    /**
     * A blank size becomes 0, which the image span takes as the picture's own size.
     */
    private fun size(value: String?): Int = if (value.isNullOrBlank()) 0 else DSLParser.dimen2px(value)
}
