/*
 * Declares the tracking calls of Sparrow callers, each carrying the caller's ServiceEntity. The
 * first five take an id, a category id and a raw properties map, and click adds the button name.
 */
package com.cytavel.sparrow_invocation.ubt;

import com.cytavel.sparrow_gateway.entity.ServiceEntity;

import java.util.Map;

/** The "analytics" service: tracking events for Sparrow callers. */
public interface ISparrowAnalyticsService {
    void customEventTrack(String eventId, String categoryId, Map properties, ServiceEntity serviceEntity);

    void pointEventTrack(String pointId, String categoryId, Map properties, ServiceEntity serviceEntity);

    void clickEventTrack(String pageId, String categoryId, String buttonName, Map properties, ServiceEntity serviceEntity);

    void pageEnterEventTrack(String pageId, String categoryId, Map properties, ServiceEntity serviceEntity);

    void pageOutEventTrack(String pageId, String categoryId, Map properties, ServiceEntity serviceEntity);

    /**
     * Exposure events take a SparrowTrackExposeInfo in place of the ids, with the business
     * properties in a separate map.
     */
    void exposeEventTrack(SparrowTrackExposeInfo exposeInfo, Map businessInfo, ServiceEntity serviceEntity);
}
