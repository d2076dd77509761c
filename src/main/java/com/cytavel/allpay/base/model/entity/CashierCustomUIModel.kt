/*
 * Carries caller-supplied cashier texts. The title and subtitle resolve from rich-text parts when
 * present, otherwise from the plain strings, and neither ever returns null.
 */
package com.cytavel.allpay.base.model.entity

import com.cytavel.allpay.base.ext.toSpannable

/**
 * 收银台UI自定义内容
 */
class CashierCustomUIModel {
    var title: String? = null
    var subTitle: String? = null
    var amountPrefix: String? = null
    var amountSuffix: String? = null
    /** 富文本 title，有则优先于 title */
    var titleParts: List<RichTextPart>? = null
    /** 富文本副标题，有则优先于 subTitle */
    var subTitleParts: List<RichTextPart>? = null
    /**
     * 底部支付按钮下方的文案；[hidePayBtnSubTitlePayTypes] 中的渠道不展示
     */
    var payBtnSubTitle: String? = null

    /**
     * 这些支付类型命中时，不展示 [payBtnSubTitle]
     */
    var hidePayBtnSubTitlePayTypes: List<String>? = null

    /** 统一解析 title：优先富文本，其次明文 */
    fun resolveTitle(): CharSequence {
        // A non-empty parts list always wins: if toSpannable yields null, the result is empty
        // rather than falling back to title.
        if (!titleParts.isNullOrEmpty()) return titleParts!!.toSpannable() ?: ""
        return title ?: ""
    }

    /** 统一解析 subTitle：优先富文本，其次明文 */
    fun resolveSubTitle(): CharSequence {
        // Same rule as resolveTitle, so with subTitleParts empty and subTitle null the result is
        // an empty string.
        if (!subTitleParts.isNullOrEmpty()) return subTitleParts!!.toSpannable() ?: ""
        return subTitle ?: ""
    }
}
