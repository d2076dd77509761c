/*
 * Maps page-in, page-out, exposure, click and custom tracking calls onto HiUBT events. Each method
 * builds the matching event from its identifiers, attaches busInfo only when it is non-null and
 * non-empty, and sends the event to the HiUBT singleton. The last three methods catch and discard
 * any Throwable, and the first two run their body inside tryCatch.
 */
package com.cytavel.library_wkaotu.bridges

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.IWKTracker

class WKTracker: IWKTracker {
    override fun trackPageIn(category: String, pageId: String, busInfo: HashMap<String, String>?) {
        tryCatch {
            val pageViewEvent = PageViewEvent(category, pageId)
            // A null or empty map skips the business-info call entirely.
            if (!busInfo.isNullOrEmpty()) pageViewEvent.putAllBusinessInfo(busInfo)
            HiUBT.getInstance().trackEvent(pageViewEvent)
        }
    }

    override fun trackPageOut(category: String, pageId: String, busInfo: HashMap<String, String>?) {
        tryCatch {
            val pageViewOutEvent = PageViewOutEvent(category, pageId)
            if (!busInfo.isNullOrEmpty()) pageViewOutEvent.putAllBusinessInfo(busInfo)
            HiUBT.getInstance().trackEvent(pageViewOutEvent)
        }
    }

    override fun trackExpose(
        categoryId: String,
        pageId: String,
        moduleId: String,
        contentId: String,
        exposureTimes: Int,
        busInfo: HashMap<String, String>?
    ) {
        // Any Throwable from building or sending the event is discarded, so a failed exposure
        // report cannot interrupt the caller.
        try {
            val exposeEvent =
                ExposeEvent(categoryId, pageId, moduleId, contentId, exposureTimes)
            if (!busInfo.isNullOrEmpty()) exposeEvent.putAllBusinessInfo(busInfo)
            HiUBT.getInstance().trackEvent(exposeEvent)
        }catch (e: Throwable){

        }

    }

    override fun trackClick(
        categoryID: String,
        pageID: String,
        buttonName: String,
        busInfo: HashMap<String, String>?
    ) {
        try {
            val clickButtonEvent =
                ClickButtonEvent(categoryID, pageID, buttonName)
            if (!busInfo.isNullOrEmpty()) clickButtonEvent.putAllBusinessInfo(busInfo)
            HiUBT.getInstance().trackEvent(clickButtonEvent)

        }catch (e: Throwable){

        }

    }

    override fun trackCustom(
        pointId: String,
        categoryID: String,
        busInfo: HashMap<String, String>?
    ) {
        try {
            val basePointUbtEvent = BasePointUbtEvent(pointId, categoryID)
            if (!busInfo.isNullOrEmpty()) basePointUbtEvent.putAllBusinessInfo(busInfo)
            // Custom points are sent through trackEventWithPointId rather than trackEvent and are
            // keyed by pointId.
            HiUBT.getInstance().trackEventWithPointId(basePointUbtEvent)
        }catch (e: Throwable){

        }

    }

    companion object {
        /**
         * The instance is typed as the interface, so callers see only IWKTracker methods.
         */
        val instance: IWKTracker by lazy { WKTracker() }
    }
}
