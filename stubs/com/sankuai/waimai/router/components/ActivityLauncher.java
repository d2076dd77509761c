package com.sankuai.waimai.router.components;

import android.content.Intent;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's ActivityLauncher: starts the intent a request resolved to and returns
 * the result code.
 */
public interface ActivityLauncher {
    int startActivity(UriRequest request, Intent intent);
}
