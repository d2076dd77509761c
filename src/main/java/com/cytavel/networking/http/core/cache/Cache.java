package com.cytavel.networking.http.core.cache;

import java.util.concurrent.TimeUnit;

/**
 * Cache rule of a request, read by CytaVelCacheInterceptor from the request's tag.
 */
public interface Cache {
    long maxCacheTime();

    TimeUnit unit();

    boolean cacheOnly();

    boolean mustInvalidate();
}
