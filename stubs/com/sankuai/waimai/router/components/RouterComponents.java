package com.sankuai.waimai.router.components;

import android.content.Intent;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's RouterComponents: the activity launcher the router starts intents with.
 */
public class RouterComponents {
    private static volatile ActivityLauncher activityLauncher = new DefaultActivityLauncher();

    public static void setActivityLauncher(ActivityLauncher launcher) {
        activityLauncher = launcher != null ? launcher : new DefaultActivityLauncher();
    }

    public static int startActivity(UriRequest request, Intent intent) {
        return activityLauncher.startActivity(request, intent);
    }
}
