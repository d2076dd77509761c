/*
 * Formats times for chat screens: a countdown as hours, minutes and seconds, and a message
 * timestamp as text that shows more date detail the further it is from today.
 */
package com.Galnelio.v470_message.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间描述与倒计时文字
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 倒计时秒数格式化为 时:分:秒，如 3725 秒为 "01:02:05"；负数按 0 计
     */
    public static String timeFormart(long second) {
        // Hours are not capped at 24, so 90000 seconds gives "25:00:00".
        second = Math.max(second, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 消息时间描述：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
     *
     * @param timeMillis 毫秒时间戳
     */
    public static String getTimeStr(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // Yesterday is computed by calendar arithmetic, so on 1 January it is 31 December of the
        // previous year. For that reason the yesterday test comes first and compares the year as
        // well as the day of the year.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            pattern = "昨天 HH:mm";
        } else if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        // Only ASCII letters are pattern letters, so the Chinese word in the yesterday pattern is
        // printed as it is. A new formatter is created on each call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
