/*
 * Maps "analytics" invocation methods to tracking calls on an ISparrowAnalyticsService. Each
 * private helper pulls its named string fields and a nested "properties" map out of the request
 * params, then forwards them together with the ServiceEntity. No helper replies through the
 * callback. Exposure tracking differs: its fields sit in a nested "exposeInfo" map and are packed
 * into a SparrowTrackExposeInfo, with a separate top-level "businessInfo" map passed alongside.
 * Method names that match none of the six branches are dropped without any callback.
 */
package com.cytavel.sparrow_invocation.ubt;

import com.cytavel.sparrow_annotation.SparrowInvocationService;
import com.cytavel.sparrow_gateway.bases.ISparrowInvocationService;
import com.cytavel.sparrow_gateway.entity.ServiceEntity;
import com.cytavel.sparrow_gateway.utils.MapUtils;

import java.util.Map;

@SparrowInvocationService("analytics")
public class SparrowAnalyticsInvocation implements ISparrowInvocationService{

    @Override
    public void invoke(Object obj, String method, ServiceEntity serviceEntity) {
        // obj must implement ISparrowAnalyticsService, or this cast throws ClassCastException.
        ISparrowAnalyticsService analyticsService = (ISparrowAnalyticsService)obj;
        // This raw map is passed where the helpers declare Map<String, String>. Generic value
        // types are not checked at runtime, so nested maps such as "properties" can still be read
        // from it with getMapValue.
        Map params = serviceEntity.getParams();
        if ("customEventTrack".equals(method)) {
            customEventTrack(analyticsService, params, serviceEntity);
        } else if ("pointEventTrack".equals(method)) {
            pointEventTrack(analyticsService, params, serviceEntity);
        } else if ("clickEventTrack".equals(method)) {
            clickEventTrack(analyticsService, params, serviceEntity);
        } else if ("pageEnterEventTrack".equals(method)) {
            pageEnterEventTrack(analyticsService, params, serviceEntity);
        } else if ("pageOutEventTrack".equals(method)) {
            pageOutEventTrack(analyticsService, params, serviceEntity);
        } else if ("exposeEventTrack".equals(method)) {
            exposeEventTrack(analyticsService, params, serviceEntity);
        }
    }

    /**
     * Each tracking helper follows the same pattern: read fixed keys, read the optional
     * "properties" map, and forward everything to the matching service method. Only the id field
     * differs: eventId, pageId, pointId, or pageId plus buttonName.
     */
    private void customEventTrack(ISparrowAnalyticsService analyticsService, Map<String, String> params, ServiceEntity serviceEntity) {
        String eventId = MapUtils.getStringValue(params, "eventId");
        String categoryId = MapUtils.getStringValue(params, "categoryId");
        Map properties = MapUtils.getMapValue(params, "properties");
        analyticsService.customEventTrack(eventId, categoryId, properties, serviceEntity);
    }

    private void clickEventTrack(ISparrowAnalyticsService analyticsService, Map<String, String> params, ServiceEntity serviceEntity) {
        String pageId = MapUtils.getStringValue(params, "pageId");
        String categoryId = MapUtils.getStringValue(params, "categoryId");
        String buttonName = MapUtils.getStringValue(params, "buttonName");
        Map properties = MapUtils.getMapValue(params, "properties");
        analyticsService.clickEventTrack(pageId, categoryId, buttonName, properties, serviceEntity);
    }

    private void pageEnterEventTrack(ISparrowAnalyticsService analyticsService, Map<String, String> params, ServiceEntity serviceEntity) {
        String pageId = MapUtils.getStringValue(params, "pageId");
        String categoryId = MapUtils.getStringValue(params, "categoryId");
        Map properties = MapUtils.getMapValue(params, "properties");
        analyticsService.pageEnterEventTrack(pageId, categoryId, properties, serviceEntity);
    }

    private void pageOutEventTrack(ISparrowAnalyticsService analyticsService, Map<String, String> params, ServiceEntity serviceEntity) {
        String pageId = MapUtils.getStringValue(params, "pageId");
        String categoryId = MapUtils.getStringValue(params, "categoryId");
        Map properties = MapUtils.getMapValue(params, "properties");
        analyticsService.pageOutEventTrack(pageId, categoryId, properties, serviceEntity);
    }

    private void exposeEventTrack(ISparrowAnalyticsService analyticsService, Map<String, String> params, ServiceEntity serviceEntity) {
        Map exposeInfo = MapUtils.getMapValue(params, "exposeInfo");
        // These fields are read from the nested exposeInfo map, not from the top-level params.
        String categoryId = MapUtils.getStringValue(exposeInfo, "categoryId");
        String pageId = MapUtils.getStringValue(exposeInfo, "pageId");
        String moduleId = MapUtils.getStringValue(exposeInfo, "moduleId");
        String contentId = MapUtils.getStringValue(exposeInfo, "contentId");
        String exposureTimes = MapUtils.getStringValue(exposeInfo, "exposureTimes");
        // An empty exposure count becomes "1", while a supplied value such as "3" is kept as is.
        if (exposureTimes.length() == 0) {
            exposureTimes = "1";
        }

        // businessInfo comes from the top-level params rather than from exposeInfo, and it is
        // forwarded without being inspected.
        Map businessInfo = MapUtils.getMapValue(params, "businessInfo");

        SparrowTrackExposeInfo sparrowTrackExposeInfo = new SparrowTrackExposeInfo();
        sparrowTrackExposeInfo.setCategoryId(categoryId);
        sparrowTrackExposeInfo.setPageId(pageId);
        sparrowTrackExposeInfo.setModuleId(moduleId);
        sparrowTrackExposeInfo.setContentId(contentId);
        sparrowTrackExposeInfo.setExposureTimes(exposureTimes);
        analyticsService.exposeEventTrack(sparrowTrackExposeInfo, businessInfo, serviceEntity);
    }

    private void pointEventTrack(ISparrowAnalyticsService analyticsService, Map<String, String> params, ServiceEntity serviceEntity) {
        String pointId = MapUtils.getStringValue(params, "pointId");
        String categoryId = MapUtils.getStringValue(params, "categoryId");
        Map properties = MapUtils.getMapValue(params, "properties");
        analyticsService.pointEventTrack(pointId, categoryId, properties, serviceEntity);
    }
}
