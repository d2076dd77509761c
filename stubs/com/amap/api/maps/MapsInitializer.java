// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the user's answers to the map privacy notice.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    static boolean privacyShown;
    static boolean privacyContained;
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
