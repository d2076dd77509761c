/*
 * Turns a ReportModel into click or custom event fields by resolving each entry through the
 * Template once, at construction, with unresolved strings becoming empty. Exposure fields are
 * fixed placeholders here, for ExposeReportAdapter to override.
 */
package com.cytavel.magiccube.v2.click.report

import com.cytavel.magiccube.model.contractmodel.ReportModel
import com.cytavel.magiccube.v2.template.Template

open class DefaultReportAdapter(template: Template, report: ReportModel, click: String?) : IReportAdapter {

    override val eventId = template.getValue(report.eid).stringValue() ?: ""

    override val pageID = template.getValue(report.pid).stringValue() ?: ""

    override val categoryID: String = template.getValue(report.cid).stringValue() ?: ""

    override val clickUrl = click

    override val buttonName: String = template.getValue(report.buttonName).stringValue() ?: ""

    override val busInfo: HashMap<String, String> = HashMap<String, String>().apply {

        // Only String keys are copied and null values become empty strings, so an entry (1, "x")
        // is dropped while ("k", null) is stored as "k" -> "".
        template.getDynamicValue(report.busInfo).mapValue()?.let {
            for ((k, v) in it) {
                if (k is String) {
                    this[k] = v?.toString() ?: ""
                }
            }
        }
    }

    override val exposureTimes: Int
        get() = -1

    override val contentId: String
        get() = ""

    override val moduleId: String
        get() = ""

    /**
     * A blank buttonName, including the empty default, yields TYPE_CUSTOM.
     */
    override val eventType: Int
        get() = if (buttonName.isBlank()) IReportAdapter.TYPE_CUSTOM else IReportAdapter.TYPE_CLICK
}
