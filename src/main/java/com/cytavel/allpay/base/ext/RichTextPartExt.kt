/*
 * Builds one styled text from a list of text parts. Each part's text is added in order, and its
 * color is applied right after that text is added. Colors go through parseColorSafely, which turns
 * unparseable values into no color.
 */
package com.cytavel.allpay.base.ext

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.cytavel.allpay.base.model.entity.RichTextPart
import com.cytavel.allpay.utils.SpannableString.SpannableStringUtil

/**
 * 将 List<RichTextPart> 转换为 SpannableStringBuilder
 *
 * @return SpannableStringBuilder 对象
 *
 */

fun List<RichTextPart?>.toSpannable(): SpannableStringBuilder {
    // Null parts are skipped, while a part with null text still adds an empty segment.
    val textList = this.filterNotNull()
    if (textList.isEmpty()) return SpannableStringBuilder()

    // 1. 初始化第一段文本
    val firstText = textList[0]
    var builder = SpannableStringUtil.getBuilder(
        firstText.text.orEmpty()
    )

    // 处理第一段颜色
    firstText.color.parseColorSafely()?.let { builder.setForegroundColor(it) }

    // 2. 循环追加后续文本
    for (i in 1 until textList.size) {
        val currentText = textList[i]
        builder = builder.append(currentText.text.orEmpty())
        currentText.color.parseColorSafely()?.let { builder.setForegroundColor(it) }
    }

    return builder.create()
}

/** 安全解析颜色（带自动修复逻辑） */
private fun String?.parseColorSafely(): Int? {
    if (this.isNullOrEmpty()) return null
    try {
        // 处理 #FF00FF00 转 #00FF00FF
        val fixedColor = if (this.length == 9 && this.startsWith("#")) {
            val alpha = this.substring(7)
            val rgb = this.substring(1, 7)
            "#$alpha$rgb"
        } else {
            this
        }
        return Color.parseColor(fixedColor)
    } catch (e: Exception) {
        return null
    }
}
