/*
 * Stores a list of string-keyed maps as text and reads it back: Java object serialisation into
 * bytes, then Base64; decoding reverses both steps.
 */
package com.Galnelio.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Turns a list of maps (the address history) into a string for SharedPreferences and back:
 * Java serialisation, as Base64 text.
 */
public class ShareUtils {

    public static String SceneList2String(List<Map<String, Object>> sceneList) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the object stream before toByteArray flushes its buffered data into the array;
        // reading the bytes first could give a truncated stream.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(sceneList);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> String2SceneList(String sceneListString)
            throws IOException, ClassNotFoundException {
        byte[] bytes = Base64.decode(sceneListString.getBytes(), Base64.DEFAULT);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The cast checks only the List type; the map and element types are not checked until
            // they are used.
            return (List<Map<String, Object>>) in.readObject();
        }
    }
}
