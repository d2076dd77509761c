/*
 * Turns an HTTP response into template data. The response's code, msg and data become a map that
 * is bound as whole data. A configured success expression then decides whether the sync-data
 * template is scanned. Callers use successJudge to test the outcome and updateDataTo to write the
 * resolved sync values. For each key, updateDataTo picks either a list item's scope data or the
 * whole data by matching the scope prefix.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.utils.MapUtils
import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData
import com.cytavel.magiccube.v2.template.config.HttpTemplateResult
import com.cytavel.networking.http.core.HiResponse

class HttpDataTemplate(
    cardContext: CardContext?,
    val response: HiResponse<HashMap<String, Any>>,
    private val http: HttpTemplateResult
) : BaseTemplate() {
    init {
        // A null msg is stored as an empty string, and data keeps the response payload map.
        val map = HashMap<String, Any?>().apply {
            put("code", response.code)
            put("msg", response.msg.orEmpty())
            put("data", response.data)
        }
        cardContext?.let {
            bindCardContext(it)
        }
        bindWholeData(
            Data(
                map
            )
        )
        doScan()
    }

    private fun doScan() {
        val syncDataTemplate = http.config?.syncDataTemplate
        // The success expression is filled before anything else because successJudge reads its
        // value, and the sync template is scanned only after that check passes.
        http.config?.hasSuccessTemplate?.let {
            if (it.isNotBlank()) {
                fillTemplateAndExpression(it)
            }
        }

        if (successJudge()) {
            if (syncDataTemplate != null && syncDataTemplate.isNotEmpty()) {
                scanDynamicMapData(syncDataTemplate)
            }
        }
    }

    fun successJudge(): Boolean {
        // Without a success expression, the response's own isSuccess flag decides; otherwise a
        // null boolValue counts as failure.
        return if (http.config?.hasSuccessTemplate.isNullOrBlank()) {
            response.isSuccess
        } else {
            http.config?.hasSuccessTemplate.getValue().boolValue() ?: false
        }
    }

    fun updateDataTo(wholeData: Data, scopeData: ScopeData?): Boolean {
        val syncData = http.config?.syncDataTemplate.getDynamicValue().mapValue()
        // Returns false without touching any data when the sync template resolves to no map or to
        // an empty one.
        if (syncData.isNullOrEmpty()) {
            return false
        }
        updateData(syncData, wholeData, scopeData)
        return true
    }

    private fun updateData(syncData: Map<*, *>, wholeData: Data, scopeData: ScopeData?) {
        syncData.entries.forEach { (key, value) ->
            (key as? String)?.let {

                // Keys that start with a non-blank scope prefix have the prefix stripped by
                // Grammar.formatPrefixStr and go to the scope's own data. Every other key, and
                // every key when scopeData is null, updates wholeData as a key path.
                if (scopeData?.scopePrefixName.isNullOrBlank().not() && it.startsWith(scopeData?.scopePrefixName!!)) {
                    val realKey = Grammar.formatPrefixStr(it, scopeData.scopePrefixName!!)
                    // Only map-backed origin data is updated; any other shape is left unchanged.
                    scopeData.originData()?.let { itData ->
                        when (itData) {
                            is MutableMap<*, *> -> {
                                @Suppress("UNCHECKED_CAST")
                                MapUtils.keyPathUpdate(
                                    itData as MutableMap<String, Any?>,
                                    realKey,
                                    value
                                )
                            }
                            else -> {
                            }
                        }
                    }
                } else {
                    val itData = wholeData.originData()
                    when (itData) {
                        is MutableMap<*, *> -> {
                            @Suppress("UNCHECKED_CAST")
                            MapUtils.keyPathUpdate(
                                itData as MutableMap<String, Any?>,
                                it,
                                value
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
