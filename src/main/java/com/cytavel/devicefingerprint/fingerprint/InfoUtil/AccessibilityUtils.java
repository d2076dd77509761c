/*
 * Lists the ids of the accessibility services that are switched on, as a JSON array of strings.
 */
package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import org.json.JSONArray;

/**
 * The accessibility services that are switched on.
 */
public class AccessibilityUtils {

    public static JSONArray getAccessibilityList(Context context) {
        // The cast assumes the system returns an AccessibilityManager for this service name.
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        JSONArray list = new JSONArray();
        // FEEDBACK_ALL_MASK matches services of every feedback type. When none are enabled, the
        // method returns an empty array, not null.
        for (AccessibilityServiceInfo info
                : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            list.put(info.getId());
        }
        return list;
    }
}
