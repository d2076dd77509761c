package com.cytavel.publicbundle.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON conversion for the SDK modules (fastjson). A value that does not convert gives null.
 */
public class JsonUtils {

    public static String toJson(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
