/*
 * Converts between JSON text and objects with Jackson 1.x. Each method builds a fresh
 * ObjectMapper, configures it, and catches every exception, logging it under TAG and returning
 * null instead of throwing. Null or empty input also gives null, so callers get the same result
 * for bad JSON as for no JSON.
 */
package com.talrelia.cknetworking.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    /** 把对象obj转换成json字符串 */
    public static String toJson(Object obj) {
        String json = null;
        if (obj == null){
            return null;
        }

        ObjectMapper objectMapper = new ObjectMapper();
        // Fields holding null are left out of the output; for example, a null name field produces
        // no name key.
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        //如果存在未知属性，则忽略不报错
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            json = objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            Log.e(TAG, "obj to json", e);
        }

        return json;
    }

    /** 把json转换成对象obj */
    public static <T> T fromJson(String json, Class<T> cls) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        //如果存在未知属性，则忽略不报错
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        //允许一个空字符串被当作NULL对象处理
        objectMapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        // Lets raw control characters such as tabs or newlines appear inside quoted strings
        // instead of failing the parse.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);

        try {
            t = objectMapper.readValue(json, cls);
        } catch (Exception e) {
            Log.e(TAG, "json to obj", e);
        }

        return t;
    }

    /** 把json转换成对象Obj，可以支持嵌套集合泛型 如List<Entry<String, String>> */
    public static <T> T fromJson(String json, TypeReference typeReference) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        // Default mapper with none of the settings above: unknown properties make the read throw,
        // and the catch below turns that into null.
        ObjectMapper objectMapper = new ObjectMapper();

        try {
            t = objectMapper.readValue(json, typeReference);
        } catch (Exception e) {
            Log.e(TAG, "json to obj for TypeReference ", e);
        }

        return t;
    }

    /** 把json转换成对象list */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        ArrayList<T> list = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        //如果存在未知属性，则忽略不报错
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            // Builds the type ArrayList<cls> at runtime, because a Class alone carries no element
            // type; for example, cls = User.class gives ArrayList<User>.
            list = objectMapper.readValue(json, objectMapper.getTypeFactory().constructParametricType(ArrayList.class, cls));
        } catch (Exception e) {
            Log.e(TAG, "json to obj list", e);
        }

        return list;
    }
}
