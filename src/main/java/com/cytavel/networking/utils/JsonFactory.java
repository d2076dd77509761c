/*
 * Holds the process-wide JsonProtocol, which can be set at most once, with JacksonU as the default
 * while none is set.
 */
package com.cytavel.networking.utils;

public class JsonFactory {

    private static JsonProtocol mJsonProtocol;

    public static synchronized void setJsonProtocol(JsonProtocol mJsonProtocol) {

        // A second set throws, even with the same instance; setting null while unset leaves the
        // default in use.
        if (JsonFactory.mJsonProtocol != null) {
            throw new UnsupportedOperationException("mJsonProtocol must not be set twice");
        }

        JsonFactory.mJsonProtocol = mJsonProtocol;
    }

    public static JsonProtocol getJsonProtocol() {
        return mJsonProtocol != null ? mJsonProtocol : JacksonU.getInstance();
    }
}
