/*
 * Provides the process-wide entry point for tracking: a singleton that must be set up once with
 * init before any getInstance call. It forwards configuration, listener and ad-trace calls to a
 * HiUBTImpl. Every tracking overload builds or unpacks an event id, detail properties and business
 * info and passes them to one private trackEvent. That method validates required fields for known
 * event ids, then asks the implementation whether to throttle. Throttled events are only written
 * to the debug log; all others go to recordEvent.
 */
package com.cytavel.hiubt;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cytavel.android.component.logger.core.HiLogger;
import com.cytavel.hiubt.event.BasePointUbtEvent;
import com.cytavel.hiubt.event.BaseUbtEvent;
import com.cytavel.hiubt.event.PTMContent;
import com.cytavel.hiubt.impl.HiUBTImpl;
import com.cytavel.publicbundle.logger.Logger;

import java.util.HashMap;

/**
 * UBT 整个行为采集的顶层封装 该类主要用来做 初始化、获取实例
 */
public class HiUBT {

    /**
     * Set once by init and never cleared; getInstance throws until then.
     */
    private static HiUBT INSTANCE;
    private HiUBTImpl trulyUBTImpl;

    public static HiUBT getInstance() {
        if (INSTANCE == null) {
            throw  new RuntimeException("HiUBT has not been initialized");
        }
        return INSTANCE;
    }

    public static void init(IHiUBTConfiguration configuration) {
        if (INSTANCE != null) {
            // A second init throws instead of replacing the existing instance and its HiUBTImpl.
            throw new RuntimeException("HiUBT can only be  initialized once!");
        }
        long s = System.currentTimeMillis();
        INSTANCE = new HiUBT(configuration);
        long b = System.currentTimeMillis();
        HiLogger.i("initUbt cost","HiUBT,init 11:" + (b-s));
        // INSTANCE is assigned before onInitFinish runs, so code called from there can use
        // getInstance; the two log lines report elapsed milliseconds for construction and for
        // onInitFinish.
        INSTANCE.trulyUBTImpl.onInitFinish();
        HiLogger.i("initUbt cost","HiUBT,init 99:" + (System.currentTimeMillis()-b));
    }


    private HiUBT(IHiUBTConfiguration configuration) {
        trulyUBTImpl = new HiUBTImpl(configuration);
    }

    /**
     * 该方法主要用来,用来允许/禁止打点
     */

    public void setTrackEnable(boolean enable) {
        trulyUBTImpl.setTrackEnable(enable);
    }

    /**
     * Delegates to the implementation; setTrackEnable switches tracking on or off there.
     */
    public boolean isTrackEnable() {
        return trulyUBTImpl.isTrackEnable();
    }

    /**
     * 是否开启日志
     */
    @SuppressWarnings("WeakerAccess")
    public final boolean isDebug() {
        return trulyUBTImpl.isDebug();
    }

    /**
     * 是否AES加密
     */
    public final boolean isNeedEncrypt() {
        return trulyUBTImpl.isNeedEncrypt();
    }

    //是否不上报设备与位置信息
    public final boolean isNotUpload() {
        // When true, BaseBasicInfoProvider.asMap leaves out the device id, oaid and location
        // fields.
        return trulyUBTImpl.isNotUpload();
    }

    public void setExtraGlobalProperties(UBTExtraGlobalProperties extraProperties) {
        trulyUBTImpl.setExtraGlobalProperties(extraProperties);
    }

    public UBTExtraGlobalProperties getExtraGlobalProperties() {
        return trulyUBTImpl.getExtraGlobalProperties();
    }

    /**
     * 设置动态全局属性
     */
    public void setDynamicGlobalProperties(UBTDynamicGlobalProperties dynamicGlobalProperties) {
        trulyUBTImpl.setUbtDynamicGlobalProperties(dynamicGlobalProperties);
    }


    /***
     * 对外提供打点的单一入口
     */
    public <T extends BaseUbtEvent> void trackEvent(T event) {
        // Passes null for the temporary base params, so only the event's own detail properties,
        // business info and extra type are sent.
        trackEvent(event.getEventID(), null, event.getDetailProperties(), event.getBusinessInfo(), event.getExtraType());
    }

    private void trackEvent(String eventId,
                            HashMap<String, String> tempBaseParams,
                            HashMap<String, String> detailProperties,
                            HashMap<String,String> businessInfo,
                            String extraType) {
        // A failed check only logs an error; the event is still throttled or recorded as usual.
        if (!check(eventId,detailProperties)) {
            HiLogger.e("HiUBT-ERROR","参数校验不通过, 请立即修改: " + eventId + ", " + JSON.toJSONString(detailProperties));
        }
        // When shouldLimitFlow returns true the event is not recorded; saveLogger only prints its
        // fields at debug level.
        if (!trulyUBTImpl.shouldLimitFlow(eventId, detailProperties)) {
            trulyUBTImpl.recordEvent(eventId,tempBaseParams,detailProperties,businessInfo,extraType);
        } else {
            saveLogger(eventId, tempBaseParams, detailProperties, businessInfo);
        }
    }

    private void saveLogger(String eventId, HashMap<String, String> tempBaseParams, HashMap<String, String> detailProperties, HashMap<String, String> businessInfo) {
        // Appends each map only when it is non-null and non-empty, e.g. an event carrying only
        // businessInfo logs eventId followed by businessInfo alone.
        StringBuilder sb = new StringBuilder("eventId = " + eventId);
        if (tempBaseParams != null && !tempBaseParams.isEmpty()) {
            sb.append(", ");
            sb.append("tempBaseParams = ");
            sb.append(tempBaseParams);
        }

        if (detailProperties != null && !detailProperties.isEmpty()) {
            sb.append(", ");
            sb.append("detailProperties = ");
            sb.append(detailProperties);
        }

        if (businessInfo != null && !businessInfo.isEmpty()) {
            sb.append(", ");
            sb.append("businessInfo = ");
            sb.append(businessInfo);
        }

        Logger.d(sb.toString());
    }

    /**
     * 支持 H5 使用此方法打点
     * @param eventId 事件ID
     * @param tempBaseParams 基础参数
     * @param detailProperties 详细参数
     * @param businessInfo 业务参数
     */
    public void _h5_trackEvent(String eventId,
                               HashMap<String, String> tempBaseParams,
                               HashMap<String, String> detailProperties,
                               HashMap<String, String> businessInfo) {
        // Same path as the native overloads, with a null extra type.
        trackEvent(eventId, tempBaseParams, detailProperties, businessInfo,null);
    }

    /**
     * 支持 H5 使用此方法打点
     * @param eventId 事件ID
     * @param extraType 事件类型
     * @param tempBaseParams 基础参数
     * @param detailProperties 详细参数
     * @param businessInfo 业务参数
     */
    public void _h5_trackEvent(String eventId,
                               String extraType,
                               HashMap<String, String> tempBaseParams,
                               HashMap<String, String> detailProperties,
                               HashMap<String, String> businessInfo) {
        trackEvent(eventId, tempBaseParams, detailProperties, businessInfo,extraType);
    }

    /**
     * 支持 H5 使用此方法设置客户端 广告 相关信息
     */
    public void _h5_setInternalAdTrace(String adSourceKey, String adInterCode, String hyperId, String adPlanKey, String adStrategyKey) {
        // The H5 form passes adStrategyKey as a string, whereas the native setInternalAdTrace
        // takes a PTMContent.
        trulyUBTImpl.setInternalAdTrace(adSourceKey, adInterCode, hyperId, adPlanKey, adStrategyKey);
    }

    public void _h5_setExternalAdTrace(String adSourceKey, String adInterCode, String hyperId, String adPlanKey, String adStrategyKey) {
        trulyUBTImpl.setExternalAdTrace(adSourceKey, adInterCode, hyperId, adPlanKey, adStrategyKey);
    }


    /**
     * categoryId becomes the only detail property, so ids whose check needs more keys, such as
     * pageview, will log a validation error.
     */
    public void trackEvent(String eventId, String categoryId, HashMap<String,String> businessInfo) {
        HashMap<String, String> detailProperties = new HashMap<>();
        detailProperties.put("categoryId", categoryId);
        trackEvent(eventId, null, detailProperties, businessInfo,null);
    }

    public void trackEvent(String eventId, String categoryId, HashMap<String,String> businessInfo,String extraType) {
        HashMap<String, String> detailProperties = new HashMap<>();
        detailProperties.put("categoryId", categoryId);
        trackEvent(eventId, null, detailProperties, businessInfo,extraType);
    }

    public void trackEventWithPointId(String pointId, String categoryId,HashMap<String,String> businessInfo) {
        HashMap<String, String> detailProperties = new HashMap<>();
        detailProperties.put("categoryId", categoryId);
        detailProperties.put("pointId", pointId);
        // Uses the fixed event id others, whose check requires non-empty pointId and categoryId.
        trackEvent("others",null,detailProperties,businessInfo,null);
    }

    public void trackEventWithPointId(String pointId, String categoryId,HashMap<String,String> businessInfo,String extraType) {
        HashMap<String, String> detailProperties = new HashMap<>();
        detailProperties.put("categoryId", categoryId);
        detailProperties.put("pointId", pointId);
        trackEvent("others",null,detailProperties,businessInfo,extraType);
    }

    public <T extends BasePointUbtEvent> void trackEventWithPointId(T event) {
        // A null event is ignored here, whereas trackEvent(T) would throw on it.
        if (event != null) {
            trackEvent(event.getEventID(), null, event.getDetailProperties(), event.getBusinessInfo(), event.getExtraType());
        }
    }

    public void setExternalAdTrace(String adSourceKey, String adInterCode, String hyperId, String adPlanKey, String adStrategyKey) {
        trulyUBTImpl.setExternalAdTrace(adSourceKey, adInterCode, hyperId, adPlanKey, adStrategyKey);
    }

    public void setInternalAdTrace(String adSourceKey, String adInterCode, String hyperId, String adPlanKey, PTMContent content) {
        trulyUBTImpl.setInternalAdTrace(adSourceKey, adInterCode, hyperId, adPlanKey, content);
    }

    public void addUBTListener(UBTListener listener) {
        trulyUBTImpl.addUBTListener(listener);
    }

    public void removeUBTListener(UBTListener listener) {
        trulyUBTImpl.removeUBTListener(listener);
    }

    public static String getGatewayUrl(String serverUrl,String appid){
        // Uses a per-app host, built by putting appid and a hyphen in front of the host name,
        // whenever serverUrl and appid differ; when they are equal, including both null, the
        // shared host is used.
        if (!TextUtils.equals(serverUrl, appid)) {
            return "https://" + appid + "-apmgw.cytavel.com/metrics";
        } else {
            return "https://apmgw.cytavel.com/metrics";
        }
    }



    /**
     * Returns false when a required key is missing or empty for a known id. pageview and
     * pageviewOut need pageId and categoryId. moduleExpose also needs moduleId, contentId and
     * exposureTimes. clickButton also needs buttonName. others needs pointId and categoryId. Any
     * other id passes. For these ids the map must be non-null, since it is read directly.
     */
    private static boolean check(String eventId, HashMap<String, String> map) {
        if ("pageview".equals(eventId) || "pageviewOut".equals(eventId)) {
            if (TextUtils.isEmpty(map.get(UBTConstants.PARAM_DETAIL_PAGE_ID)) || TextUtils.isEmpty(map.get(UBTConstants.PARAM_CATEGORY_ID))) {
                return false;
            }
            return true;
        }

        if ("moduleExpose".equals(eventId)) {
            if (TextUtils.isEmpty(map.get(UBTConstants.PARAM_DETAIL_PAGE_ID)) || TextUtils.isEmpty(map.get(UBTConstants.PARAM_CATEGORY_ID)) || TextUtils.isEmpty(map.get("moduleId")) || TextUtils.isEmpty(map.get("contentId")) || TextUtils.isEmpty(map.get("exposureTimes"))) {
                return false;
            }
            return true;
        }

        if ("clickButton".equals(eventId)) {
            if (TextUtils.isEmpty(map.get(UBTConstants.PARAM_DETAIL_PAGE_ID)) || TextUtils.isEmpty(map.get(UBTConstants.PARAM_CATEGORY_ID)) || TextUtils.isEmpty(map.get(UBTConstants.PARAM_DETAIL_BUTTON_NAME))) {
                return false;
            }
            return true;
        }
        if ("others".equals(eventId)) {
            if (TextUtils.isEmpty(map.get("pointId")) || TextUtils.isEmpty(map.get("categoryId"))) {
                return false;
            }
            return true;
        }
        return true;
    }

}
