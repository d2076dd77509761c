package com.cytavel.networking.http.core.cache;

/**
 * Which body fields make a cached request's key, read by OKHttpPostHelper from the request's tag.
 */
public interface CacheKey {
    boolean ignore();

    String[] keys();

    String[] regexs();
}
