package com.sankuai.waimai.router.core;

/**
 * Stand-in for WMRouter's UriCallback: a handler or interceptor either passes a request on
 * (onNext) or ends it with a result code (onComplete; 200 is success).
 */
public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
