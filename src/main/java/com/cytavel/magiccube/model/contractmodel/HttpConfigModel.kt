/*
 * Holds raw HTTP config values and turns them into an HttpConfigTemplateResult by resolving them
 * against a Template. Most fields go through template.getValue, while a few are copied across
 * unresolved.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.v2.template.config.HttpConfigTemplateResult

open class HttpConfigModel {
    var aModule: String? = null
    var autoRefresh: String? = null
    var showLoading: String? = null
    var succJudge: String? = null
    var succToast: String? = null
    var failToast: String? = null
    var succRouter: String? = null
    var failRouter: String? = null
    var syncDatas: HashMap<String, Any>? = null
    var config: Any? = null

    companion object {
        /**
         * A null model gives back a fresh HttpConfigTemplateResult with its defaults untouched.
         */
        fun fromTemplate(template: Template, httpConfigModel: HttpConfigModel?): HttpConfigTemplateResult {
            val httpConfigResult = HttpConfigTemplateResult()
            httpConfigModel?.let {
                with(httpConfigResult) {
                    aModule = template.getValue(it.aModule).stringValue()
                    // autoRefresh is overwritten only when the resolved value yields a non-null
                    // Boolean, so otherwise the result keeps its default.
                    template.getValue(it.autoRefresh).boolValue()?.let { autoRefresh = it }
                    showLoading = template.getValue(it.showLoading).stringValue()
                    sToast = template.getValue(it.succToast).stringValue()
                    fToast = template.getValue(it.failToast).stringValue()
                    sRouter = template.getValue(it.succRouter).stringValue()
                    // The raw succRouter is kept beside its resolved form, and succJudge and
                    // syncDatas below are copied without resolving.
                    sRouterTemplate = it.succRouter
                    fRouter = template.getValue(it.failRouter).stringValue()
                    hasSuccessTemplate = it.succJudge
                    syncDataTemplate = it.syncDatas
                    // config is resolved through getDynamicValue and mapValue rather than
                    // getValue.
                    config = template.getDynamicValue(it.config).mapValue()
                }
            }
            return httpConfigResult
        }
    }

    override fun toString(): String {
        return "HttpConfigModel(aModule=$aModule, autoRefresh=$autoRefresh, showLoading=$showLoading, syncDatas=$syncDatas, succJudge=$succJudge, succToast=$succToast, failToast=$failToast)"
    }
}
