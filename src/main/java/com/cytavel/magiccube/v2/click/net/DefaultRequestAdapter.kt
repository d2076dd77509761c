/*
 * Exposes a parsed HttpTemplateResult through IRequestAdapter by forwarding each call to it.
 */
package com.cytavel.magiccube.v2.click.net

import com.cytavel.magiccube.v2.template.config.HttpTemplateResult

class DefaultRequestAdapter(private val http: HttpTemplateResult) : IRequestAdapter {
    override fun getRequestConfig(): Map<*, *>? {
        return http.config?.config
    }

    override fun hasAutoRefresh(): Boolean {
        return http.hasAutoRefresh()
    }

    override fun getRequestModule(): String {
        return http.findModule()
    }

    override fun getRequestAction(): String {
        return http.findAction()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getRequestParams(): HashMap<String, Any?>? {
        // Only the HashMap class is checked at run time, not its key and value types; a
        // non-HashMap params value throws ClassCastException.
        return http.params as HashMap<String, Any?>?
    }
}
