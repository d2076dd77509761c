/*
 * Groups a click's URL, custom protocol, HTTP request and report; the has-checks below return
 * false when the part they need is null or blank.
 */
package com.cytavel.magiccube.model.contractmodel

class ClickActionModel {

    var url: String? = null
    var protocol: CustomClickProtocolModel? = null
    var shttp: HttpModel? = null
    var report: ReportModel? = null

    fun hasCustomClickProtocol(): Boolean {
        return !protocol?.event.isNullOrBlank()
    }

    fun hasValidHttp(): Boolean {
        return shttp?.hasValidHttp() ?: false
    }

    fun hasValidClickUrl(): Boolean {
        return !url.isNullOrBlank()
    }

}
