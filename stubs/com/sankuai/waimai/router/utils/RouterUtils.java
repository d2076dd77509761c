package com.sankuai.waimai.router.utils;

import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for WMRouter's RouterUtils: adds query parameters to a uri; a parameter the uri already
 * has keeps its value.
 */
public class RouterUtils {

    public static Uri appendParams(Uri uri, Map<String, String> params) {
        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null
                && uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
