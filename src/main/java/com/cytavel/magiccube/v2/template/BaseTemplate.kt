package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData

/**
 * What a template reads its bound values from: the card's data, and a list item's scope when the
 * element is inside a list.
 */
open class BaseTemplate {

    var cardContext: CardContext? = null
        private set

    var wholeData: Data? = null
        private set

    var scopeData: ScopeData? = null
        private set

    /** Values are read from the list item's scope inside a list, else from the card's data. */
    val data: Data?
        get() = scopeData ?: wholeData

    fun bindCardContext(cardContext: CardContext) {
        this.cardContext = cardContext
    }

    fun bindWholeData(wholeData: Data?) {
        this.wholeData = wholeData
    }

    fun bindScopeData(scopeData: ScopeData?) {
        this.scopeData = scopeData
    }

    /** A field template gives the data's value (null if absent); other text is itself. */
    fun getValue(value: String?): TemplateValue {
        if (!Grammar.isFieldTemplate(value)) return TemplateValue(value)
        return TemplateValue(data?.getValue(Grammar.formatFieldTemplate(value!!)))
    }

    @JvmName("getValueOf")
    fun String?.getValue(): TemplateValue = getValue(this)
}
