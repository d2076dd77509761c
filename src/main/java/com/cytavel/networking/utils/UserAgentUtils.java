/*
 * Lazily fetches the device user agent from DeviceMeta and caches it in a static field for later
 * calls.
 */
package com.cytavel.networking.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.deviceinfo.DeviceMeta;

/**
 * 获取用户设备 UA
 */
public class UserAgentUtils {

    private static volatile String userAgent;
    private static boolean exception;
    private static volatile boolean isGettingUA;

    public static String getDefaultUserAgent(Context context) {
        // After one failure the exception flag stops all further attempts, and the still-empty
        // value is returned from then on. A fetch that returns empty without throwing is retried
        // on the next call.
        if (TextUtils.isEmpty(userAgent) && !exception) {
            // While another call is mid-fetch, this returns the current, still-empty value rather
            // than waiting.
            if (isGettingUA) {
                return userAgent;
            }
            isGettingUA = true;

            try{
                userAgent = DeviceMeta.getInstance(context).getUserAgent();
            } catch (Exception e) {
                e.printStackTrace();
                exception = true;
            }

            isGettingUA = false;

        }
        return userAgent;

    }
}
