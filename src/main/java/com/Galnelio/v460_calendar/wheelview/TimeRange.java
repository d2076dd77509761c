/*
 * Keeps start and end times as strings, converting a Date through Common on each set and parsing
 * the stored string back on every get.
 */
package com.Galnelio.v460_calendar.wheelview;

import java.util.Date;

public class TimeRange {
    private String start_time;
    private String end_time;
    public TimeRange() {}
    public Date getStart_time() {
        return Common.dateTimeFromStr(start_time);
    }
    public void setStart_time(Date date) {
        this.start_time = Common.dateTimeToStr(date);
    }
    public Date getEnd_time() {
        return Common.dateTimeFromStr(end_time);
    }
    public void setEnd_time(Date date) {
        this.end_time = Common.dateTimeToStr(date);
    }
}
