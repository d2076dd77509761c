package com.cytavel.sparrow_gateway.utils;

import java.util.Map;

/** Reads Sparrow parameter maps without casts failing. */
public final class MapUtils {

    private MapUtils() {
    }

    /** The value as text; "" when the map or the value is missing. */
    public static String getStringValue(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    /** The value when it is a map, else null. */
    public static Map getMapValue(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map) value : null;
    }

    @SuppressWarnings("unchecked")
    public static void put(Map map, String key, Object value) {
        if (map != null && key != null) {
            map.put(key, value);
        }
    }
}
