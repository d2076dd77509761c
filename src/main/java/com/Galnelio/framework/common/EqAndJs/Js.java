package com.Galnelio.framework.common.EqAndJs;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON to and from objects (lists, maps, beans), with Jackson as the HTTP layer uses it. Failures
 * give null from toBean and "" from toString.
 */
public class Js {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static <T> T toBean(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return MAPPER.readValue(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toString(Object obj) {
        if (obj == null) {
            return "";
        }
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
