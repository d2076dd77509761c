package com.sankuai.waimai.router.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's StartActivityAction: takes the place of starting the resolved intent for
 * one request (DefaultUriRequest.overrideStartActivity); returns whether an activity took it.
 */
public interface StartActivityAction {
    boolean startActivity(UriRequest request, Intent intent)
        throws ActivityNotFoundException, SecurityException;
}
