package com.cytavel.hiubt.event;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A tracking event: its event id, the category in its detail properties, and the business info
 * that tells it apart (page, button, module ...). HiUBT.trackEvent records it.
 */
public class BaseUbtEvent {
    private final String eventId;
    private final HashMap<String, String> detailProperties = new LinkedHashMap<>();
    private HashMap<String, String> businessInfo;
    private String extraType;

    public BaseUbtEvent(String eventId, String categoryId) {
        this.eventId = eventId;
        detailProperties.put("categoryId", categoryId);
    }

    public String getEventID() {
        return eventId;
    }

    public String getExtraType() {
        return extraType;
    }

    public HashMap<String, String> getDetailProperties() {
        return detailProperties;
    }

    /** Null until business info is first put. */
    public HashMap<String, String> getBusinessInfo() {
        return businessInfo;
    }

    public BaseUbtEvent putBusinessInfo(String key, String value) {
        if (businessInfo == null) {
            businessInfo = new LinkedHashMap<>();
        }
        businessInfo.put(key, value);
        return this;
    }

    public BaseUbtEvent putBusinessInfo(String key, int value) {
        return putBusinessInfo(key, Integer.toString(value));
    }

    public BaseUbtEvent putBusinessInfo(String key, float value) {
        return putBusinessInfo(key, Float.toString(value));
    }

    public BaseUbtEvent putBusinessInfo(String key, double value) {
        return putBusinessInfo(key, Double.toString(value));
    }

    /** A null map changes nothing. */
    public BaseUbtEvent putAllBusinessInfo(HashMap<String, String> info) {
        if (info != null) {
            if (businessInfo == null) {
                businessInfo = new LinkedHashMap<>();
            }
            businessInfo.putAll(info);
        }
        return this;
    }
}
