/*
 * Converts between objects and JSON through one shared Gson instance. The two reading methods
 * first pass their input through toElement, which parses a String as JSON text and turns any other
 * object into a JSON tree, so both parsed maps and lists and raw JSON text are accepted. Every
 * method catches exceptions and answers null instead. A null result can therefore mean missing
 * input, malformed JSON, or data that does not fit the target class.
 */
package com.cytavel.library.lego.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Converts module data, which arrives as parsed JSON (maps, lists) or as a JSON string, into the
 * cards' own types. Each method answers null when the data does not fit.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String jsonFromObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T objectFromJsonObj(Object jsonObj, Class<T> clazz) {
        JsonElement element = toElement(jsonObj);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(element, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> ArrayList<T> jsonObjToList(Object jsonObj, Class<T> clazz) {
        JsonElement element = toElement(jsonObj);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        try {
            ArrayList<T> list = new ArrayList<>();
            // A single element that does not fit the class fails the whole list, giving null
            // rather than a partial list.
            for (JsonElement item : (JsonArray) element) {
                list.add(GSON.fromJson(item, clazz));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonElement toElement(Object jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        try {
            if (jsonObj instanceof String) {
                return JsonParser.parseString((String) jsonObj);
            }
            return GSON.toJsonTree(jsonObj);
        } catch (Exception e) {
            return null;
        }
    }
}
