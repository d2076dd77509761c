package com.sankuai.waimai.router.common;

import android.net.Uri;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for WMRouter's UriAnnotationHandler: the handlers registered under a scheme, host and
 * path. A request whose uri has a registered scheme://host/path goes to that handler; any other
 * request is passed on.
 */
public class UriAnnotationHandler extends UriHandler {
    private final Map<String, UriHandler> handlers = new HashMap<>();

    public void register(String scheme, String host, String path, UriHandler handler) {
        handlers.put(key(scheme, host, path), handler);
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return handlers.containsKey(key(request.getUri()));
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        handlers.get(key(request.getUri())).handle(request, callback);
    }

    private static String key(Uri uri) {
        return key(uri.getScheme(), uri.getHost(), uri.getPath());
    }

    private static String key(String scheme, String host, String path) {
        return (scheme + "://" + host).toLowerCase(Locale.ROOT) + path;
    }
}
