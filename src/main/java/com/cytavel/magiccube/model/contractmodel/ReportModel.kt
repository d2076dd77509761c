package com.cytavel.magiccube.model.contractmodel

/**
 * An element's "report": the tracking event a tap or an exposure sends (event, page, category,
 * button, module and content ids, exposure count, business fields). Values may be bindings.
 */
class ReportModel {
    var eid: String? = null
    var pid: String? = null
    var cid: String? = null
    var buttonName: String? = null
    var busInfo: Any? = null
    var exposureTimes: String? = null
    var ctid: String? = null
    var mid: String? = null
}
