package com.cytavel.magiccube.v2;

/**
 * How a box layout reports the load of its card: once, either way.
 */
public interface OnLoadStateListener {

    void onLoadSuccess();

    void onLoadFailed(int code, String msg);
}
