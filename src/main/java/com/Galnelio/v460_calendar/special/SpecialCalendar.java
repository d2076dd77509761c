package com.Galnelio.v460_calendar.special;

import java.util.Calendar;

/**
 * 日历计算：leap years, days in a month and where a month's first day falls in a week that starts
 * on Monday.
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * @param month 1 to 12
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * @param month 1 to 12
     * @return the column of the month's first day, Monday 0 to Sunday 6
     */
    public int getWeekdayOfMonth_v460(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
