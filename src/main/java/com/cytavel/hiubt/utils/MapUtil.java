package com.cytavel.hiubt.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    /** A copy without the entries whose key or value is null. */
    public static HashMap<String, String> skipNullKeyOrValue(Map<String, String> map) {
        HashMap<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
