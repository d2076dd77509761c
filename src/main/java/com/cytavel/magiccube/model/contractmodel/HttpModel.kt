/*
 * Pairs request params with an HttpConfigModel. fromTemplate resolves both against a Template into
 * an HttpTemplateResult, while the find methods read the raw, unresolved values.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.v2.template.config.HttpTemplateResult

open class HttpModel {
    var params: HashMap<String, Any>? = null
    var config: HttpConfigModel? = null

    companion object {
        fun fromTemplate(template: Template, httpModel: HttpModel?): HttpTemplateResult {
            val httpResult = HttpTemplateResult()
            httpModel?.let {
                with(httpResult) {
                    // The safe cast leaves params null when the resolved value is not a HashMap.
                    params = template.getDynamicValue(it.params).hashMapValue() as? HashMap<String, Any>
                    config = HttpConfigModel.fromTemplate(template, it.config)
                }
            }
            return httpResult
        }
    }

    /**
     * Returns true only when params holds a non-blank String under "action" and config has a
     * non-blank aModule; for example, an action of "" or a missing config gives false.
     */
    fun hasValidHttp(): Boolean {
        return !findAction().isNullOrBlank() && !findModule().isNullOrBlank()
    }

    fun findAction(): String? {
        return params?.get("action")?.let { it as? String }
    }

    fun findModule(): String? {
        return config?.aModule
    }

    override fun toString(): String {
        return "HttpModel(params=$params, config=$config)"
    }
}
