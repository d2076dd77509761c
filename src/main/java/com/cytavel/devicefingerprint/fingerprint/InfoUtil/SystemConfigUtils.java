/*
 * Reads the default time zone, the time since boot, and the first locale of the app's
 * configuration.
 */
package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import android.content.Context;
import android.os.SystemClock;

import java.util.TimeZone;

/**
 * Time zone, time since boot and language.
 */
public class SystemConfigUtils {

    public static String getCurrentTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // Joins the zone id with its short standard-time name; daylight is false, so the name is
        // the standard one even in summer.
        return zone.getID() + " " + zone.getDisplayName(false, TimeZone.SHORT);
    }

    /** Milliseconds since boot, sleep included. */
    public static long getSystemUpdate() {
        return SystemClock.elapsedRealtime();
    }

    public static String getCurrentLanguage(Context context) {
        // The first locale is the user's top choice, given as a BCP 47 tag.
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
