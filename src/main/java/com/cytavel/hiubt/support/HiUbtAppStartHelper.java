/*
 * Tracks two one-time conditions in the private "sp_hiubt" preferences: the first call on each
 * calendar day, and the first call ever. Each check reads its flag and updates it in the same
 * call, so a repeat call returns false.
 */
package com.cytavel.hiubt.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HiUbtAppStartHelper {
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static boolean isFirstStartToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_hiubt", Context.MODE_PRIVATE);
        String date = sp.getString("today_start", null);
        String today = mDateFormat.format(new Date());
        // A missing entry reads as null, which never equals today's string, so the first call ever
        // also counts as the first today.
        if(!today.equals(date)){
            sp.edit().putString("today_start", today).apply();
            return true;
        }
        return false;
    }

    public static boolean isAppFirstActive(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_hiubt", Context.MODE_PRIVATE);
        boolean appActivated = sp.getBoolean("app_activated", false);
        // The flag is written as soon as it is found unset, so only one call per install returns
        // true.
        if(!appActivated){
            sp.edit().putBoolean("app_activated", true).apply();
            return true;
        }
        return false;
    }
}
