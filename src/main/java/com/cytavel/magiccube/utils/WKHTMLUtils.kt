/*
 * Converts HTML snippets into styled text for a BorderTextView and strips image tags from HTML
 * strings. getHtml puts an MYP marker after each closing p and li for WKHTMLTagHandler to turn
 * into paragraph spacing. It then parses the markup with the platform Html parser, trims trailing
 * line breaks, and swaps the bullet, link and quote spans for the app's own handling. Both image
 * helpers use the same regex for img tags with a quoted src. Errors in removeImg and getHtml give
 * null instead of being thrown.
 */
package com.cytavel.magiccube.utils

import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.BulletSpan
import android.text.style.QuoteSpan
import android.text.style.URLSpan
import android.view.View
import com.cytavel.magiccube.parser.spans.MyBulletSpan
import com.cytavel.magiccube.parser.spans.WKTouchableSpan
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.widget.BorderTextView
import java.util.regex.Pattern

object WKHTMLUtils {

    /**
     * 移除img标签
     */
    fun removeImg(html: String?): String? {
        try {
            // Null or blank input is returned unchanged.
            if (html.isNullOrBlank()) return html
            var removeResult: String = html
            // Each whole matched tag is removed, e.g. <p>a<img src="x.png"/></p> becomes <p>a</p>;
            // replace drops every copy, so a repeated tag that is listed twice does no harm.
            for (imgStr in getImgFromHtml(html)) {
                if (removeResult.isBlank()) return removeResult
                removeResult = removeResult.replace(imgStr, "")
            }
            return removeResult
        } catch (e: Throwable) {
            // Any error, including one from the regex scan, gives null, which callers must tell
            // apart from blank input passed through above.
            return null
        }
    }

    fun getHtml(view: BorderTextView, temp: String?): SpannableStringBuilder? {
        try {
            val builder = SpannableStringBuilder()
            // Blank input yields an empty builder rather than null.
            if (temp.isNullOrBlank()) return builder

            temp
                .replace("</p>", "</p><MYP></MYP>")
                .replace(
                    "</li>",
                    "</li><MYP></MYP>"
                ).let {
                    // API 24 and above pass the compact mode flag, while older versions use the
                    // overload without flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder.append(
                            Html.fromHtml(
                                it,
                                Html.FROM_HTML_MODE_COMPACT,
                                null,
                                WKHTMLTagHandler(view)
                            )
                        )
                    } else {
                        builder.append(
                            Html.fromHtml(
                                it,
                                null,
                                WKHTMLTagHandler(view)
                            )
                        )
                    }
                }

            // This removes the newline appended for the last MYP marker, along with any other
            // trailing line breaks, so the text does not end in empty lines.
            removeTrailingNewlines(builder)
            switchToKnifeStyle(view, builder, 0, builder.length, true)
            return builder
        } catch (e: Throwable) {
            return null
        }
    }

    private fun removeTrailingNewlines(spanned: SpannableStringBuilder) {
        tryCatch {
            // Characters are deleted from the end one at a time until a character other than a
            // newline is last or the text is empty.
            while (spanned.isNotEmpty()) {
                if (spanned.last() == '\n' || spanned.last() == '\r') {
                    spanned.delete(spanned.length - 1, spanned.length)
                } else {
                    break
                }
            }
        }
    }

    private fun switchToKnifeStyle(
        mBorderTextView: BorderTextView,
        spanned: Editable,
        start: Int,
        end: Int,
        isAddBlockQuote: Boolean
    ) {
        // Each platform BulletSpan is replaced over the same range by a MyBulletSpan built from
        // the view's line height, text colour and extra line spacing.
        for (span in spanned.getSpans(start, end, BulletSpan::class.java)) {
            val sstart = spanned.getSpanStart(span)
            val sEnd = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
            spanned.setSpan(
                MyBulletSpan(
                    mBorderTextView.lineHeight / 2,
                    mBorderTextView.currentTextColor,
                    8,
                    mBorderTextView.lineSpacingExtra.toInt()
                ),
                sstart,
                sEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        var urlSpanhasSet = false
        for (span in spanned.getSpans(start, end, URLSpan::class.java)) {
            val sstart = spanned.getSpanStart(span)
            val sEnd = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
            // Links become touchable spans that pass the original URL to the MagicCube router and
            // draw in a fixed blue without underline, and router errors are swallowed.
            spanned.setSpan(
                object : WKTouchableSpan() {
                    override fun onSpanClick(widget: View) {
                        try {
                            MagicCube.starter.router?.navigator(span.url)
                        } catch (e: Throwable) {
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#1482f0")
                        ds.isUnderlineText = false
                    }
                },
                sstart,
                sEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // The view is set up for link clicks once, at the first link, and is left untouched
            // when the text has no links.
            if (!urlSpanhasSet) {
                mBorderTextView.setNeedForceEventToParent(false)
                mBorderTextView.setMovementMethodDefault()
                urlSpanhasSet = true
            }
        }
        // Quote spans are removed and not replaced, so quoted blocks show as plain text.
        for (span in spanned.getSpans(start, end, QuoteSpan::class.java)) {
            val sstart = spanned.getSpanStart(span)
            val sEnd = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
        }
    }

    private fun getImgFromHtml(htmlStr: String): ArrayList<String> {
        val imgStrList = ArrayList<String>()

        // Group 1 captures the src value, and tags whose src is unquoted or missing are not
        // matched.
        val pattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"

        val pattern2 = Pattern.compile(pattern)
        val matcher2 = pattern2.matcher(htmlStr)


        while (matcher2.find()) {
            // group() is the whole tag text, which removeImg deletes.
            imgStrList.add(matcher2.group())
        }
        return imgStrList
    }

    private fun getImgSrcFromHtml(htmlStr: String): ArrayList<String> {
        val imgSrcList = ArrayList<String>()

        val patternStr = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"

        val pattern = Pattern.compile(patternStr)
        val matcher = pattern.matcher(htmlStr)


        while (matcher.find()) {
            // group(1) is only the src URL, without the surrounding tag.
            imgSrcList.add(matcher.group(1))
        }
        return imgSrcList
    }


}
