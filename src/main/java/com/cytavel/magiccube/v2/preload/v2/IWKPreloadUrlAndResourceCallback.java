package com.cytavel.magiccube.v2.preload.v2;

/**
 * The outcome of an IWKPreloader's preload, on the main thread.
 */
public interface IWKPreloadUrlAndResourceCallback {

    void onSuccess(WKPreloadResponse<Object> response);

    void onFailed(int code, String msg);
}
