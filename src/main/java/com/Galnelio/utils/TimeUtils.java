/*
 * Keeps a once-per-day marker: dates are formatted as year-month-day strings in the device time
 * zone, saveExitTime stores today's string under "last_open_app_time", and isTodayFirstOpen
 * compares a stored string with today's to tell whether the day has changed.
 */
package com.Galnelio.utils;

import android.content.Context;

import com.Galnelio.widget.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {


    public static boolean isTodayFirstOpen(String mark) {
        boolean isFirstOpen = false;
        String date = SPHelp.getInstance().getStringValue(mark);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        String todayDate = format.format(now);
        // Any stored value other than today's string, including one from an earlier day, counts as
        // the first open today.
        if (!date.equals(todayDate)) {
            isFirstOpen = true;
            MyLog.e("date", date);
            MyLog.e("todayDate", todayDate);
        } else {
            MyLog.e("Time", date);
        }
        return isFirstOpen;
    }


    public static void saveExitTime(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        String todayDate = format.format(now);
        SPHelp.getInstance().setStirngValue("last_open_app_time", todayDate);
    }


    public static String getTodayYmd() {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(now);
    }
}
