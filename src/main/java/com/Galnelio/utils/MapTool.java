/*
 * Looks up which of three known map packages are installed, and starts route planning in one of
 * them. getMapPackage yields AppInfo entries whose appPackage can be passed straight back to
 * openMap.
 */
package com.Galnelio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation apps installed on the phone, and opening one of them at a place.
 */
public class MapTool {
    /**
     * These package names serve both for the installed-app lookup and for Intent.setPackage.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static class AppInfo {
        public String appName;
        public String appPackage;
        public Drawable appIcon;
    }

    /** The known map apps that are installed, in the order Gaode, Baidu, Tencent. */
    public static List<AppInfo> getMapPackage(Context context) {
        List<AppInfo> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // The array order fixes the order of the result list.
        for (String pkg : new String[]{PN_GAODE_MAP, PN_BAIDU_MAP, PN_TENCENT_MAP}) {
            try {
                // getApplicationInfo throws NameNotFoundException for an absent package, so that
                // package is skipped.
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                AppInfo app = new AppInfo();
                app.appPackage = pkg;
                app.appName = pm.getApplicationLabel(info).toString();
                app.appIcon = pm.getApplicationIcon(info);
                result.add(app);
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return result;
    }

    /** Starts navigation in the given app to lat/lon, named addressName. */
    public static void openMap(String mapPackage, Context context, String lat, String lon, String addressName) {
        // A null name becomes empty; Uri.encode escapes spaces and non-ASCII text so they survive
        // inside the query string.
        String name = Uri.encode(addressName == null ? "" : addressName);
        String uri;
        // Each app gets its own URI scheme; any package other than PN_BAIDU_MAP or PN_TENCENT_MAP,
        // including unknown ones, gets the androidamap route.
        if (PN_BAIDU_MAP.equals(mapPackage)) {
            uri = "baidumap://map/direction?destination=name:" + name + "|latlng:" + lat + "," + lon
                    + "&coord_type=gcj02&mode=driving";
        } else if (PN_TENCENT_MAP.equals(mapPackage)) {
            uri = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + lat + "," + lon;
        } else {
            uri = "androidamap://route?sourceApplication=" + context.getPackageName() + "&dlat=" + lat
                    + "&dlon=" + lon + "&dname=" + name + "&dev=0&t=0";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricting the intent to this package means that, if the app is not installed,
        // startActivity throws ActivityNotFoundException instead of offering another app.
        intent.setPackage(mapPackage);
        // The new-task flag lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
