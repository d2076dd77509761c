/*
 * Resolves an exposure report from the same Template with no click URL, adds count, content ID and
 * module ID, and always reports TYPE_EXPOSE.
 */
package com.cytavel.magiccube.v2.click.report

import com.cytavel.magiccube.model.contractmodel.ReportModel
import com.cytavel.magiccube.v2.template.Template

class ExposeReportAdapter(template: Template, report: ReportModel) : DefaultReportAdapter(template, report, null) {

    /**
     * Defaults to 1 when unresolved, unlike the base placeholder of -1.
     */
    override val exposureTimes: Int = template.getValue(report.exposureTimes).intValue() ?: 1

    override val contentId: String = template.getValue(report.ctid).stringValue() ?: ""

    override val moduleId: String = template.getValue(report.mid).stringValue() ?: ""

    override val eventType: Int
        get() = IReportAdapter.TYPE_EXPOSE

}
