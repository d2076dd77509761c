package com.sankuai.waimai.router.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for WMRouter's UriHandler: handle() passes on a request this handler does not take;
 * otherwise the request goes through the interceptors in the order they were added, then to
 * handleInternal.
 */
public abstract class UriHandler {
    private final List<UriInterceptor> interceptors = new ArrayList<>();

    public UriHandler addInterceptor(UriInterceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public UriHandler addInterceptors(UriInterceptor... interceptors) {
        this.interceptors.addAll(Arrays.asList(interceptors));
        return this;
    }

    public void handle(UriRequest request, UriCallback callback) {
        if (shouldHandle(request)) {
            intercept(request, 0, callback);
        } else {
            callback.onNext();
        }
    }

    private void intercept(final UriRequest request, final int index, final UriCallback callback) {
        if (index == interceptors.size()) {
            handleInternal(request, callback);
            return;
        }
        interceptors.get(index).intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                intercept(request, index + 1, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    protected abstract boolean shouldHandle(UriRequest request);

    protected abstract void handleInternal(UriRequest request, UriCallback callback);
}
