/*
 * Checks SpecialCalendar's month arithmetic: the column of a month's first day in a week that
 * starts on Monday, counted from 0, and a month's day count given a leap-year flag and the month
 * number.
 */
package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;

import com.Galnelio.v460_calendar.special.SpecialCalendar;

import org.junit.Test;

/** The month grid of the calendar starts on Monday. */
public class SpecialCalendarTest {

    @Test
    public void monthsStartInTheirWeekdayColumn() {
        SpecialCalendar calendar = new SpecialCalendar();
        // 1 February 2024 is a Thursday, 1 September 2024 a Sunday, 1 January 2024 a Monday.
        assertEquals(3, calendar.getWeekdayOfMonth_v460(2024, 2));
        assertEquals(6, calendar.getWeekdayOfMonth_v460(2024, 9));
        assertEquals(0, calendar.getWeekdayOfMonth_v460(2024, 1));
    }

    @Test
    public void februaryHas29DaysOnlyInLeapYears() {
        SpecialCalendar calendar = new SpecialCalendar();
        assertEquals(29, calendar.getDaysOfMonth(calendar.isLeapYear(2024), 2));
        // 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000 is divisible by
        // 400, so it is.
        assertEquals(28, calendar.getDaysOfMonth(calendar.isLeapYear(1900), 2));
        assertEquals(29, calendar.getDaysOfMonth(calendar.isLeapYear(2000), 2));
        // April gets 30 days with the leap flag off.
        assertEquals(30, calendar.getDaysOfMonth(false, 4));
    }
}
