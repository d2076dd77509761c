/*
 * Keeps event-logging entry points whose bodies are empty. Every call, immediate or not, does
 * nothing and ignores its context, event and map.
 */
package com.cytavel.corebundle.utils;

import android.content.Context;

import com.cytavel.corebundle.ubt.LogEvents;

import java.util.Map;

@Deprecated
public class MobUbtUtil {

    @Deprecated
    private static final String TAG = "MobUbtUtil";

    @Deprecated
    public static void onEvent(Context context, LogEvents event){
    }

    @Deprecated
    public static void onEvent(Context context, LogEvents event, Map<String, String> map){
    }

    @Deprecated
    public static void onEventImmediately(Context context, LogEvents event, Map<String, String> map){
    }
}
