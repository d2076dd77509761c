// Stand-in for the AMap search SDK (com.amap.api.services): the user's answers to the search privacy notice.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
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
