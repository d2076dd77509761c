package com.Galnelio.v460_calendar.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the wheel's time ranges, "yyyy-MM-dd HH:mm:ss".
 */
public class Common {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String dateTimeToStr(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * @return null for null or unreadable text
     */
    public static Date dateTimeFromStr(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
