package com.sankuai.waimai.router.core;

/**
 * Stand-in for WMRouter's UriInterceptor: runs before a handler and lets the request on with
 * callback.onNext() or ends it with callback.onComplete(code).
 */
public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
