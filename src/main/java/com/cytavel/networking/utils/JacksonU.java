/*
 * Jackson 1.x implementation of JsonProtocol, exposed as an eager singleton that JsonFactory falls
 * back to. Each method builds a fresh ObjectMapper, configures it, and logs and returns null on
 * any failure instead of throwing, so callers must null-check results. combineJson is a separate
 * helper that works on org.json objects.
 */
package com.cytavel.networking.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson JSON工具类
 */

public class JacksonU implements JsonProtocol {
    private static final String TAG = "JacksonU";
    private static JacksonU instance = new JacksonU();

    public static JacksonU getInstance() {
        return instance;
    }

    private JacksonU() {

    }

    /**
     * 把实体类转JSON
     */
    @Override
    public String toJson(Object obj) {
        // Null input returns null without touching Jackson.
        if (obj == null) {
            return null;
        }
        String string = null;
        ObjectMapper objectMapper = new ObjectMapper();
        // Properties whose value is null are left out of the output, so an object with name null
        // and age 3 serialises as {"age":3}.
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        try {
            string = objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            Log.e(TAG, "obj to json", e );
        }
        return string;
    }

    /**
     * JSON转实体类
     */
    @Override
    public <T> T fromJson(String content, Class<T> valueType) {
        // Null or empty content returns null, the same result as a parse failure.
        if(TextUtils.isEmpty(content)){
            return null;
        }
        T result = null;
        ObjectMapper objectMapper = new ObjectMapper();
        //若json内的字段没被定义,不报异常
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        // Together with the line above, unknown JSON fields are skipped, an empty string where an
        // object is expected becomes null, and raw control characters inside strings are accepted
        // instead of failing the parse.
        objectMapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        try {
            result = objectMapper.readValue(content,valueType);
        } catch (Exception e) {
            Log.e(TAG, "json to obj", e);
        }
        return result;
    }

    /**
     * 带泛型的JSON转实体类
     */
    @Override
    public <T> T fromJson(String content, TypeReference tTypeReference) {
        if(TextUtils.isEmpty(content)){
            return null;
        }
        T result = null;
        ObjectMapper objectMapper = new ObjectMapper();
        // This mapper keeps Jackson's defaults, so unlike the Class overload an unknown field
        // fails the parse and the method returns null.
        try {
            result = objectMapper.readValue(content,tTypeReference);
        } catch (Exception e) {
            Log.e(TAG, "json to obj for TypeReference ", e);
        }
        return result;
    }

    /**
     * 将json数组转换为对应的数组对象
     */
    @Override
    public <T> ArrayList<T> fromJsonList(String jsonStr, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }
        ArrayList<T> list = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        try {
            // Builds the type ArrayList of clazz so elements are bound to clazz instead of generic
            // maps; for example, [{"id":1}] with Item.class yields one Item.
            JavaType javaType = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, clazz);
            list = objectMapper.readValue(jsonStr, javaType);
        } catch (Exception e) {
            Log.e(TAG, "json to obj list", e);
        }
        return list;
    }



    /**
     * 合并JSON对象
     * @param jsonObject1 原始Json对象
     * @param jsonObject2 要添加的Json对象，只添加原始没有的字段
     */
    public static JSONObject combineJson(JSONObject jsonObject1, JSONObject jsonObject2) {
        //判空
        if (jsonObject2 == null || jsonObject2.length() == 0) {
            // With nothing to add, the first object is returned unchanged, even when it is null.
            return jsonObject1;
        }
        // With no target object there is nowhere to merge, so null is returned.
        if (jsonObject1 == null) {
            return jsonObject1;
        }

        Iterator<String> it2 = jsonObject2.keys();
        jsonObject1.keys();
        while (it2.hasNext()) {
            String key = it2.next();
            // Existing keys win, and added values are copied as strings via optString. Merging
            // {"a":1} with {"a":2,"b":3} gives {"a":1,"b":"3"}, and a nested object is added as
            // its JSON text.
            if (!jsonObject1.has(key)) {
                String value = jsonObject2.optString(key);
                try {
                    jsonObject1.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // jsonObject1 is modified in place and returned, so the caller's original object changes
        // too.
        return jsonObject1;
    }

}
