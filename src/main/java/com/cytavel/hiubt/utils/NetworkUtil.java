package com.cytavel.hiubt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /** 0 when not connected, 1 on Wi-Fi, 2 on another network. */
    public static int getNetWorkType(Context context) {
        String type = getNetWorkTypeString(context);
        return "NONE".equals(type) ? 0 : "WIFI".equals(type) ? 1 : 2;
    }

    /** "WIFI", the mobile network's type name (e.g. "LTE"), or "NONE" when not connected. */
    public static String getNetWorkTypeString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
    }
}
