/*
 * Collects string key-value properties for a point event in two insertion-ordered maps.
 * detailProperties exists from construction and is seeded with categoryId, then pointId.
 * businessInfo is created lazily on the first business-info put, so it stays null until then.
 * Boolean and numeric values are converted to their Java string forms before storage. Property
 * setters are package-private, business-info setters are public, and all return this for chaining.
 */
package com.cytavel.hiubt.event;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 点事件实体类
 */
public class BasePointUbtEvent {

    /**
     * 根节点为非区分信息
     */
    private final HashMap<String, String> detailProperties = new LinkedHashMap<>();
    /**
     * 根节点为区分信息
     */
    private HashMap<String, String> businessInfo;
    private String extraType;

    /**
     * Putting categoryId before pointId fixes their position at the front of the map; a later
     * putProperty with either key replaces the value but keeps that position.
     */
    public BasePointUbtEvent(String pointId, String categoryId) {
        detailProperties.put("categoryId", categoryId);
        detailProperties.put("pointId", pointId);
    }

    /**
     * Same seeding as the two-argument constructor; here extraType is also set, while the other
     * constructor leaves it null.
     */
    public BasePointUbtEvent(String pointId, String categoryId, String extraType) {
        detailProperties.put("categoryId", categoryId);
        detailProperties.put("pointId", pointId);
        this.extraType = extraType;
    }

    public String getExtraType() {
        return extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public String getCategoryID() {
        return detailProperties.get("categoryId");
    }

    /**
     * Returns the constant OTHERS ("others") rather than the stored pointId.
     */
    public String getEventID() {
        return EventConstants.OTHERS;
    }

    BasePointUbtEvent putProperty(String key, String value) {
        detailProperties.put(key, value);
        return this;
    }

    BasePointUbtEvent putProperty(String key, boolean value) {
        detailProperties.put(key, Boolean.toString(value));
        return this;
    }

    /**
     * Example: 1.5 is stored as "1.5" and 100 as "100.0", following Double.toString.
     */
    BasePointUbtEvent putProperty(String key, double value) {
        detailProperties.put(key, Double.toString(value));
        return this;
    }

    BasePointUbtEvent putProperty(String key, int value) {
        detailProperties.put(key, Integer.toString(value));
        return this;
    }

    BasePointUbtEvent putProperty(String key, long value) {
        detailProperties.put(key, Long.toString(value));
        return this;
    }

    /**
     * Skips null and empty maps; entries whose keys already exist, including categoryId or
     * pointId, overwrite those values.
     */
    BasePointUbtEvent putAllProperties(HashMap<String, String> properties) {
        if (null != properties && properties.size() != 0) {
            detailProperties.putAll(properties);
        }
        return this;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller alter this event's
     * properties.
     */
    public HashMap<String, String> getDetailProperties() {
        return detailProperties;
    }

    /**
     * Null until a putBusinessInfo call, or putAllBusinessInfo with a non-null map, has run.
     */
    public HashMap<String, String> getBusinessInfo() {
        return businessInfo;
    }

    public BasePointUbtEvent putBusinessInfo(String key, String value) {
        if (businessInfo == null)
            businessInfo = new LinkedHashMap<>();
        businessInfo.put(key, value);
        return this;
    }

    public BasePointUbtEvent putBusinessInfo(String key, int value) {
        if (businessInfo == null)
            businessInfo = new LinkedHashMap<>();
        businessInfo.put(key, Integer.toString(value));
        return this;
    }

    public BasePointUbtEvent putBusinessInfo(String key, float value) {
        if (businessInfo == null)
            businessInfo = new LinkedHashMap<>();
        businessInfo.put(key, Float.toString(value));
        return this;
    }

    public BasePointUbtEvent putBusinessInfo(String key, double value) {
        if (businessInfo == null)
            businessInfo = new LinkedHashMap<>();
        businessInfo.put(key, Double.toString(value));
        return this;
    }

    /**
     * A null map returns early without creating businessInfo, while an empty non-null map still
     * creates it, so getBusinessInfo then returns an empty map instead of null.
     */
    public BasePointUbtEvent putAllBusinessInfo(HashMap<String, String> properties) {
        if (null == properties) {
            return this;
        }
        if (null == businessInfo)
            businessInfo = new LinkedHashMap<>();
        businessInfo.putAll(properties);
        return this;
    }

    /**
     * Unlike putAllProperties, only null is rejected; an empty map reaches putAll, which changes
     * nothing.
     */
    BasePointUbtEvent putProperty(HashMap<String, String> properties) {
        if (null == properties)
            return this;
        detailProperties.putAll(properties);
        return this;
    }

}
