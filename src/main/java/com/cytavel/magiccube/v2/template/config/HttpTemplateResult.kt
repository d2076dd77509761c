/*
 * Pairs request params with an optional config and answers queries over both. A missing params
 * map, config or value reads as empty, null or false rather than failing.
 */
package com.cytavel.magiccube.v2.template.config

class HttpTemplateResult {
    var params: HashMap<String, Any>? = null
    var config: HttpConfigTemplateResult? = null

    /**
     * Both values must be non-empty. An "action" entry that is missing or not a String counts as
     * empty, so the result is false.
     */
    fun hasValidHttp(): Boolean {
        return findAction().isNotEmpty() && findModule().isNotEmpty()
    }

    fun findAction(): String {
        return (params?.get("action") as? String).orEmpty()
    }

    fun findModule(): String {
        return (config?.aModule).orEmpty()
    }

    fun findShowLoadingText(): String? {
        return config?.showLoading
    }

    fun hasAutoRefresh(): Boolean {
        return config?.autoRefresh ?: false
    }

    override fun toString(): String {
        return "HttpTemplateResult(params=$params, config=$config)"
    }


}
