/*
 * Mutable holder for the config part of an HTTP template result. HttpTemplateResult reads aModule,
 * showLoading and autoRefresh from it.
 */
package com.cytavel.magiccube.v2.template.config

class HttpConfigTemplateResult {

    var hasSuccessTemplate: String? = null
    var syncDataTemplate: HashMap<String, Any>? = null

    var aModule: String? = null

    /**
     * Unlike the nullable fields, this defaults to false when unset.
     */
    var autoRefresh: Boolean = false

    var showLoading: String? = null

    var sToast: String? = null
    var fToast: String? = null
    var sRouter: String? = null
    var fRouter: String? = null
    var sRouterTemplate: String? = null

    var config: Map<*, *>? = null

    /**
     * Only hasSuccessTemplate through fToast are printed. The router fields and config map are
     * left out of the output.
     */
    override fun toString(): String {
        return "HttpConfigTemplateResult(" +
            "hasSuccessTemplate=$hasSuccessTemplate, " +
            "syncDataTemplate=$syncDataTemplate, " +
            "aModule=$aModule, " +
            "autoRefresh=$autoRefresh, " +
            "showLoading=$showLoading, " +
            "sToast=$sToast, " +
            "fToast=$fToast" +
            ")"
    }
}
