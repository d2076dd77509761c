/*
 * Defines what a reporter reads from one event; eventType picks TYPE_CLICK, TYPE_CUSTOM or
 * TYPE_EXPOSE, and the click or expose fields belong to that kind.
 */
package com.cytavel.magiccube.v2.click.report

interface IReportAdapter {

    val eventId: String

    val pageID: String

    val categoryID: String

    val clickUrl: String?

    /* click */
    val buttonName: String

    val busInfo: HashMap<String, String>?

    /* expose */
    val contentId: String

    val moduleId: String

    val exposureTimes: Int

    val eventType: Int

    companion object {

        /**
         * 点击
         */
        const val TYPE_CLICK = 0

        /**
         * 自定义
         */
        const val TYPE_CUSTOM = 1

        /**
         * 曝光
         */
        const val TYPE_EXPOSE = 2

    }


}
