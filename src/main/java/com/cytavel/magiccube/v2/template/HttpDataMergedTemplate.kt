/*
 * Binds an optional card context and the given data to the template base, then resolves the
 * configured router template once during construction so that getSRouter can read its value.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.template.config.HttpTemplateResult

class HttpDataMergedTemplate(
    cardContext: CardContext?,
    val data: Data,
    private val http: HttpTemplateResult
) : BaseTemplate() {
    init {
        cardContext?.let { bindCardContext(it) }
        bindWholeData(data)
        // Any Throwable raised while resolving is caught and dropped, so construction still
        // completes.
        try {
            doScan()
        } catch (ignore: Throwable) {

        }
    }

    private fun doScan() {
        http.config?.sRouterTemplate?.let {
            if (it.isNotBlank()) {
                fillTemplateAndExpression(it)
            }
        }
    }

    fun getSRouter(): String? {
        return http.config?.sRouterTemplate.getValue().stringValue()

    }

}
