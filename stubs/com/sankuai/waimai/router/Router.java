package com.sankuai.waimai.router;

import android.util.Log;

import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Stand-in for WMRouter's Router: starts requests with the root handler given to init(), and finds
 * services registered with ServiceLoader.
 */
public class Router {
    private static volatile DefaultRootUriHandler rootHandler;

    public static void init(DefaultRootUriHandler handler) {
        rootHandler = handler;
    }

    /** Before init() a request ends with error 500. */
    public static void startUri(UriRequest request) {
        DefaultRootUriHandler handler = rootHandler;
        if (handler != null) {
            handler.startUri(request);
            return;
        }
        Log.e("WMRouter", "Router.init() has not been called");
        OnCompleteListener listener = request.getOnCompleteListener();
        if (listener != null) {
            listener.onError(request, 500);
        }
    }

    public static <I> I getService(Class<I> serviceClass, String key) {
        return ServiceLoader.load(serviceClass).get(key);
    }
}
