/*
 * Hands the lego library an Initializer that routes its needs to app services: logging to MyLog,
 * service lookup to HelloRouter, URL opening to WebStarter and tracking to HiUBT. Debug mode,
 * feature switches and basic request parameters are answered from local sources: the environment
 * tag, a fixed key table, the user database and the application's cached location.
 */
package com.Galnelio.main_v60

import android.content.Context

import com.Galnelio.widget.MyLog
import com.cytavel.bundlelibrary.util.WebStarter
import com.cytavel.dbbundle.accessor.DBAccessor
import com.cytavel.gateway.EnvironmentManger
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.CustomUbtEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.library.lego.initLego
import com.cytavel.library.lego.engine.Initializer
import com.cytavel.router.HelloRouter

fun legoInit() {
    initLego(object : Initializer {
        override val isDebug: Boolean
            get() = !"pro".equals(EnvironmentManger.getInstance().envTag)
        override fun d(tag: String, msg: String?) {
            // Null messages are logged as empty strings.
            MyLog.d(tag, msg.orEmpty())
        }

        override fun e(tag: String, msg: String?) {
            MyLog.e(tag, msg.orEmpty())
        }

        override fun i(tag: String, msg: String?) {
            MyLog.i(tag, msg.orEmpty())
        }

        override fun <I : Any?> loadService(clazz: Class<I>?, key: String?): I? {
            // A null class returns null without consulting the router, and the key is never used.
            clazz ?: return null
            return HelloRouter.loadService(clazz)
        }

        override fun startUrl(ctx: Context?, url: String?, scene: String?) {
            ctx ?: return
            // Null or empty URLs are dropped silently, which also lets the compiler treat url as
            // non-null below.
            if ((url.isNullOrEmpty())) {
                return
            }
            WebStarter.create(ctx).url(url).start()
        }

        override fun getAb(key: String): Any? {
            // Values are of mixed types: a string "2" for the error limit, Booleans for flags,
            // empty strings for two keys and null for any unknown key. Callers must cast to the
            // type they expect.
            return when (key) {
                "Lego_module_continuous_error_limit_android" -> "2"
                "LEGO_OPT_BANNER_CARD","lego_opt_dsl_card","lego_opt_dsl_data_source","lego_temp_spot_light","ENABLE_PRE_NUM_LOAD_MORE","lego_opt_valid_expose","lego_opt_stagger" -> true
                "exposeDynamicWhenDataReadyV2", "repeat_crash_duration"-> ""
                "lego_opt_stagger_v2" -> false
                else -> null
            }
        }
        override fun getBasicParam(context: Context?): Map<String, Any> {
            val map = HashMap<String, Any>()
            map["uid"] = DBAccessor.getInstance().userDBAccessor.userGuid
            val app = GalnelioApplication.getAppContext()
            map["lat"] = app.currentLat
            map["lng"] = app.currentLon

            // Without cached location data both codes fall back to "", while lat and lng still
            // come from the application's current fields.
            val cachedLocationData = app.getCachedLocationData()
            val adCode = cachedLocationData?.adCode ?: ""
            val cityCode = cachedLocationData?.cityCode ?: ""
            // Each code is written under two keys, so a city code appears as both originCityCode
            // and cityCode.
            map["originCityCode"] = cityCode
            map["originAdCode"] = adCode
            map["cityCode"] = cityCode
            map["adCode"] = adCode
            return map
        }

        override fun trackCustomEvent(eventID: String, categoryId: String, businessInfo: HashMap<String, String>?) {
            val event = CustomUbtEvent(eventID, categoryId).apply {
                // A null businessInfo leaves the event without business fields.
                businessInfo?.let { putAllBusinessInfo(it) }
            }
            HiUBT.getInstance().trackEvent(event)
        }

        override fun trackBasePoint(pointId: String, categoryId: String, businessInfo: HashMap<String, String>?) {
            val event = BasePointUbtEvent(pointId, categoryId).apply {
                businessInfo?.let { putAllBusinessInfo(it) }
            }
            // Base points go through trackEventWithPointId rather than trackEvent.
            HiUBT.getInstance().trackEventWithPointId(event)
        }

        override fun trackExpose(
            categoryId: String,
            pageId: String,
            moduleId: String,
            param: HashMap<String, String>?
        ) {
            // moduleId fills two argument positions.
            val event = ExposeEvent(categoryId, pageId, moduleId, moduleId, 1)
            param?.let {
                event.putAllBusinessInfo(it)
            }
            HiUBT.getInstance().trackEvent(event)
        }

        override fun trackClick(
            categoryId: String,
            pageId: String,
            buttonName: String,
            param: HashMap<String, String>?
        ) {
            val event = ClickButtonEvent(categoryId, pageId, buttonName)
            param?.let {
                event.putAllBusinessInfo(param)
            }
            HiUBT.getInstance().trackEvent(event)
        }
    })
}
