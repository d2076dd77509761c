package com.sankuai.waimai.router.core;

/**
 * Stand-in for WMRouter's OnCompleteListener: told how a started request ended.
 */
public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
