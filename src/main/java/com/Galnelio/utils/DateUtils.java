/*
 * Converts between Date, Calendar, epoch milliseconds and the 14-digit "yyyyMMddHHmmss" strings,
 * and renders them as short Chinese display text. Calendar fields are read in the device's default
 * time zone and locale through Calendar.getInstance() or a new SimpleDateFormat made inside each
 * call. Day-level comparisons turn each Date into an eight-digit yyyyMMdd number with getDateYMD
 * and compare integers. Most methods catch parsing failures themselves and return an empty string,
 * null, false or 0 instead of throwing.
 */
package com.Galnelio.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 返回当前毫秒时间戳的字符串
     * @return
     */
    public static String getCurrentTimeMillis(){
        return System.currentTimeMillis()+"";
    }
    /**
     * 返回1天大小的毫秒数 + 时间戳
     * @param day
     * @return
     */
    static public Date getOffsetDate(Date date,long day){
        // A null date means "now", and the offset is then applied to the current time.
        if(null == date){
            date = new Date();
        }
        long curMills = 0;
        // A zero offset returns the very Date object passed in, or the new current Date, not a
        // copy, so a caller that mutates the result also changes its argument.
        if(0 == day){
            return date;
        }
        // Each day counts as a fixed 86,400,000 ms, and a negative day moves backwards: day = -2
        // subtracts 172,800,000 ms. Across a daylight-saving change the wall-clock hour can shift
        // by one.
        curMills = date.getTime() + (day*24*60*60*1000);
        return transferLongToDate(curMills);
    }

    /**
     * 返回1分钟大小的毫秒数 + 时间戳
     * @param min
     * @return
     */
    static public Date getOffsetDateByMin(Date date,long min){
        // Same null and zero handling as getOffsetDate, but the step is one minute.
        if(null == date){
            date = new Date();
        }
        long curMills = 0;
        if(0 == min){
            return date;

        }
        // min = 90 adds 5,400,000 ms, which is an hour and a half.
        curMills = date.getTime() + (min*60*1000);
        return transferLongToDate(curMills);
    }
    /**
     * Wraps an epoch-millisecond value in a new Date. The offset helpers and isSameDay(long, long)
     * use it.
     */
    static public Date transferLongToDate(long time){
        Date date = new Date(time*1);
        return date;
    }

    /**
     * 获取当前日期的 年月日
     *
     * @return
     */
    public static String getDateYMD(Date date) {
        String day = "";
        Calendar c = Calendar.getInstance();//
        // With a null date the Calendar keeps the current time, so the result is today's day.
        if(null != date){
            c.setTime(date);
        }
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1–12.
        int month = c.get(Calendar.MONTH) + 1;// 获取当前月份的日期号码
        int date2 = c.get(Calendar.DATE);

        // The year comes first, then the month and the day, each padded to two digits, which gives
        // eight digits: month 3, day 5 appends "0305" to the year. This fixed width is what lets
        // isInTwoDay and isAfter compare the results as integers.
        day =year+formatXX(month) + formatXX(date2);
        return day;
    }
    /**
     * 当天的年月日拼接传入的字符串
     *
     * @return
     */
    public static String getTodayYMDHMS(String s) {
        String day = "";
        Calendar c = Calendar.getInstance();//
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;//获取当前月份的日期号码
        int date = c.get(Calendar.DATE);
        // The suffix s is appended unchanged, so passing "000000" gives a yyyyMMdd000000 value for
        // midnight today.
        day = year + formatXX(month) + formatXX(date) + s
                ;
        return day;
    }
    /**
     * 时间戳演示格式
     *
     * @return
     */
    public static String getTodayYMDHMS() {
        String datetime="";
        Date date = new Date();
        // The pattern gives 14 digits of local time with a 24-hour hour field.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        datetime=formatter.format(date);
        return datetime;
    }
    /**
     * 时间戳演示格式
     *
     * @return
     */
    public static String getDateYMDHMS(Date date) {
        String datetime="";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // Same 14-digit pattern as getTodayYMDHMS, but for the supplied date.
        datetime=formatter.format(date);
        return datetime;
    }
    /**
     * 获取当前日期的 年月日 并设置为年月日 00:00:00
     *
     * @return
     */
    public static Date getDateYMDAsZeroHms(Date date) {
        String day = "";
        Calendar c = Calendar.getInstance();//
        if(null != date){
            c.setTime(date);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;// 获取当前月份的日期号码
        int date2 = c.get(Calendar.DATE);

        // Building yyyyMMdd and parsing it again drops the hours, minutes, seconds and
        // milliseconds, which leaves local midnight of that day.
        day =year+formatXX(month) + formatXX(date2);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");// 取时间年月日 yyyyMMdd
        try {
            return formatter.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the parse fails, and callers then get null instead of a Date.
        return null;
    }

    /**
     * 获取当前日期的 时分
     *
     * @return
     */
    public static String getDateHm(Date date) {
        Calendar c = Calendar.getInstance();//
        if(null != date){
            c.setTime(date);
        }
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The hour comes from HOUR_OF_DAY (0–23), so 9:05 in the evening gives "21:05" and 9:05 in
        // the morning gives "09:05".
        return formatXX(hour) + ":" + formatXX(minute);
    }

    /**
     * 获取年份
     *
     * @return
     */
    public static int getDateY(Date date) {
        Calendar c = Calendar.getInstance();
        // getDateY, getDateM and getDateD all fall back to the current time when date is null.
        if(null != date){
            c.setTime(date);
        }
        int year = c.get(Calendar.YEAR);
        return year;
    }

    /**
     * 获取月份
     *
     * @return
     */
    public static int getDateM(Date date) {
        Calendar c = Calendar.getInstance();
        if(null != date){
            c.setTime(date);
        }
        // The zero-based MONTH is shifted to 1–12, as in getDateYMD.
        int month = c.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * 获取日期
     *
     * @return
     */
    public static int getDateD(Date date) {
        Calendar c = Calendar.getInstance();
        if(null != date){
            c.setTime(date);
        }
        int d = c.get(Calendar.DAY_OF_MONTH);
        return d;
    }

    /**
     * Pads only the values 0–9 with a leading zero: 7 becomes "07" while 12 stays "12". It is used
     * for month, day, hour and minute.
     */
    public static String formatXX(int x) {
        String str = "";
        if (x < 10) {
            str = "0" + x;
        } else {
            str += x;
        }
        return str;
    }

    /**
     * 判断date1<=date3<=date2（按天比较）
     *
     * @param date1
     * @param date2
     * @param date3
     * @return
     */
    public static boolean isInTwoDay(Date date1, Date date2, Date date3) {
        try {
            // Comparing yyyyMMdd integers ignores the time of day, so date3 at 23:59 on the same
            // calendar day as date2 still counts as inside. Both ends are inclusive.
            int a = Integer.parseInt(getDateYMD(date1));
            int b = Integer.parseInt(getDateYMD(date2));
            int c = Integer.parseInt(getDateYMD(date3));
            if (c >= a && c <= b) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // A failure while formatting or parsing is printed, and the method answers false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断date1<=date3<=date2
     *
     * @param date1
     * @param date2
     * @param date3
     * @return
     */
    public static boolean isInTwoTime(Date date1, Date date2, Date date3) {
        try {
            // Unlike isInTwoDay, this compares exact millisecond instants, inclusive at both ends.
            // A null argument throws here and is reported as false.
            long a = date1.getTime();
            long b = date2.getTime();
            long c = date3.getTime();
            if (c >= a && c <= b) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断date1<date2
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isAfter(Date date1, Date date2) {
        try {
            int a = Integer.parseInt(getDateYMD(date1));
            int b = Integer.parseInt(getDateYMD(date2));
            // True only when date2 falls on a strictly later calendar day than date1. Two times on
            // the same day give false whatever their hours.
            if (b > a) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取日期对应的星期
     */
    public static String getWeekOfDate(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return getWeekOfDate(mCalendar);
    }
    /**
     * 获取日期对应的星期
     */
    public static String getWeekOfDate(Calendar mCalendar) {
        String[] weekNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the index
        // into the array, which starts with 周日.
        String weekDays = weekNames[mCalendar.get(Calendar.DAY_OF_WEEK) - 1];
        return weekDays;
    }
    /**
     * 获取日期对应的星期序号
     * 返回 1:周一 2:周二 3:周三 4:周四 5:周五 6:周六 7:周日
     */
    public static int getWeekIndexOfDate(Date date) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        int d = mCalendar.get(Calendar.DAY_OF_WEEK);
        // Remaps Calendar's Sunday-first numbering to Monday-first. DAY_OF_WEEK 1 (Sunday) reads
        // index 0 and returns 7, and DAY_OF_WEEK 2 (Monday) returns 1.
        int[] weekNames = { 7, 1, 2, 3, 4, 5, 6 };
        int weekDay = weekNames[d-1];
        return weekDay;
    }
    /**
     * 一般式 ■例如:12/13 周二 11:11
     */
    public static String getDateyyyyMMddHHmmss(String datestr) {
        String datetime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {

            // The parse only checks the string and supplies the weekday. Month, day, hour and
            // minute below are cut straight from the input text, so their leading zeros are kept.
            Date date = formatter.parse(datestr);

            String m = datestr.substring(4, 6);

            String d = datestr.substring(6, 8);

            String week = DateUtils.getWeekOfDate(date);

            String h = datestr.substring(8, 10);

            String mi = datestr.substring(10, 12);

            // Month 12, day 13, a Tuesday at 11:11 produces "12/13 周二 11:11". If the parse or any
            // substring throws, datetime is still empty and "" is returned.
            datetime = m + "/" + d;
            datetime += (" " + week);
            datetime += (" " + h + ":" + mi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * 返回格式为 月日 星期 小时分钟 ■例如:03月10日 周二 11:11
     */
    public static String getDateyyyyMMddHHmmss3(String datestr, boolean haveWeekStr) {
        String datetime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {

            Date date = formatter.parse(datestr);

            String m = datestr.substring(4, 6);

            String d = datestr.substring(6, 8);
            String week = "";
            // The weekday is computed and inserted only when haveWeekStr is true. Otherwise the
            // result looks like "03月10日 11:11".
            if(haveWeekStr){
                week = DateUtils.getWeekOfDate(date);
            }
            String h = datestr.substring(8, 10);

            String mi = datestr.substring(10, 12);

            datetime = m + "月" + d + "日";

            if(haveWeekStr){
                datetime += (" " + week);
            }
            datetime += (" " + h + ":" + mi);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }
    /**
     * 返回格式为 月/日 ■例如:3/10
     */
    public static String getDateyyyyMMddHHmmss4(String datestr) {
        String day = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = formatter.parse(datestr);
            Calendar c = Calendar.getInstance();//
            if(null != date){
                c.setTime(date);
            }
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;// 获取当前月份的日期号码
            int date2 = c.get(Calendar.DATE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Built from Calendar fields rather than substrings, so month and day lose their
            // leading zeros: month 3, day 10 gives "3/10".
            day = month+"/"+date2;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return day;
    }
    /**
     * 返回格式为 月日 星期 ■例如:03月10日 周二
     */
    public static String getDateyyyyMMdd2(String datestr) {
        String datetime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {

            Date date = formatter.parse(datestr);

            String m = datestr.substring(4, 6);

            String d = datestr.substring(6, 8);

            String week = DateUtils.getWeekOfDate(date);

            // Only the date part of the 14-digit input appears in the result, but the whole string
            // must still parse for anything to be returned.
            datetime = m + "月" + d + "日";

            datetime += (" " + week);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }
    /**
     * 返回时分 ■例如: 12:02
     */
    public static String getHHmmss2(String datestr) {
        String datetime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {

            Date date = formatter.parse(datestr);

            String h = datestr.substring(8, 10);

            String mi = datestr.substring(10, 12);

            // The result starts with a space, such as " 12:02", because the time is appended to an
            // empty string with a leading blank.
            datetime += (" " + h + ":" + mi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }
    public static java.util.Date toDate(String str) {
        // For input that does not parse, the stack trace is printed and null is returned, so
        // callers must handle a null Date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 判断两个时间是否为同一天
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // Year, month and day are all compared in the default time zone. Comparing only the day
        // would match the same day number in different months.
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return isSameMonth
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断两个毫秒时间戳是否为同一天
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(long date1, long date2) {

        // Both millisecond values are turned into Dates and then compared as local calendar days.
        return isSameDay(transferLongToDate(date1),transferLongToDate(date2));
    }

    /**
     * 计算两个时间的分钟差
     * @param start
     * @param end
     * @return
     */
    public static long getTwoDateDiffMin(String start,String end){
        try {
            Date s = toDate(start);
            Date e = toDate(end);
            // If either string fails to parse, toDate returns null and getTime throws. The empty
            // catch below then returns 0.
            long diff = e.getTime() - s.getTime();
            // Integer division truncates toward zero, so a 90-second gap gives 1 and a -90-second
            // gap gives -1. The seconds in the input count toward the gap.
            long min = diff / (1000 * 60);
            return min;
        }catch (Exception e){
        }

        return 0;
    }

    /**
     * True when date falls on the calendar day after today. Tomorrow is found by adding one day to
     * now, and add() rolls the last day of December over into the next year before year and day of
     * year are compared.
     */
    public static boolean isTomorrowDay(Date date){

        Date today = new Date(System.currentTimeMillis());
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(today);
        // 明天
        cal1.add(Calendar.DAY_OF_YEAR, 1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date);

        boolean isSameYear = cal2.get(Calendar.YEAR) == cal1.get(Calendar.YEAR);
        // Only a zero difference within the same year means the same day. Any other value,
        // positive or negative, gives false.
        int  days = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
        if(isSameYear && days == 0){
            return true;
        }
        return false;
    }

    /**
     * 判断两个时间是否是同一周
     * @param ben
     * @param end
     * @return
     */
    public static boolean isSameWeek(Date ben,Date end){
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        beginCalendar.setTime(ben);
        endCalendar.setTime(end);
        int yearDiff = beginCalendar.get(Calendar.YEAR) - endCalendar.get(Calendar.YEAR);
        // Within one year, matching WEEK_OF_YEAR is not enough, because a late-December day can
        // report week 1 and so match early-January days. Requiring a day-of-year gap below 7 rules
        // that out. Week boundaries follow the default locale's first day of the week.
        if(yearDiff == 0 && beginCalendar.get(Calendar.WEEK_OF_YEAR) == endCalendar.get(Calendar.WEEK_OF_YEAR)
                && Math.abs(beginCalendar.get(Calendar.DAY_OF_YEAR) - endCalendar.get(Calendar.DAY_OF_YEAR)) < 7){
            return true;
        }else if (yearDiff == 1 && endCalendar.get(Calendar.MONTH)==11 && beginCalendar.get(Calendar.WEEK_OF_YEAR) == endCalendar.get(Calendar.WEEK_OF_YEAR)){
            //跨年：end在12月，且与begin处于元旦所在的同一周
            return true;
        }else if (yearDiff == -1 && beginCalendar.get(Calendar.MONTH)==11 && beginCalendar.get(Calendar.WEEK_OF_YEAR) == endCalendar.get(Calendar.WEEK_OF_YEAR)){
            //跨年：begin在12月，且与end处于元旦所在的同一周
            return true;
        }
        return false;
    }

    /**
     * 记算并格式化 租车时长
     * @param RentTime
     * @param GiveTime
     * @return
     */
    public static String formatRentDuration(String RentTime,String GiveTime){
        StringBuilder sb = new StringBuilder();
        // A missing or "0" time means no duration is shown, so the method returns "" before
        // parsing anything.
        if (StringUtil.isEmpty(RentTime)
                || StringUtil.isEmpty(GiveTime)
                || "0".equals(RentTime)
                || "0".equals(GiveTime)){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date d1 = sdf.parse(RentTime);
            Date d2 = sdf.parse(GiveTime);
            long diff = d2.getTime() - d1.getTime();

            // Only a positive gap produces text. A zero or negative gap, or a time that does not
            // parse, leaves the builder empty.
            long sec = diff / 1000;

            if (sec > 0){
                long days = sec / 86400;

                long hours = sec % 86400/3600;
                // Any leftover minutes round the hour count up, and leftover seconds under a
                // minute are dropped. For 95,400 s (1 day 2 h 30 min), days is 1, hours 2 and mins
                // 30, so hours becomes 3 and the text is "1天3小时".
                long mins = sec % 86400%3600 / 60;
                if(mins > 0){
                    hours = hours + 1;
                }
                // Rounding up can reach 24 hours, which carries into days. 23 h 30 min gives hours
                // 24, so days becomes 1, hours 0, and the text is "1天".
                if (hours / 24 > 0){
                    days = days + (hours / 24);
                    hours = hours % 24;
                }
                //小时数 >= 24的时候，天数+1
                if(hours >= 24){
                    days = days + 1;
                    hours = 0;
                }
                if (days > 0){
                    sb.append(days + "天");
                }
                // Zero parts are left out, so exactly 2 days prints "2天" and a gap under one
                // minute prints nothing.
                if (hours > 0){
                    sb.append(hours + "小时");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    public static String getFilterFormart(String RentTime,String GiveTime){

        Date d1 = toDate(RentTime);
        Date d2 = toDate(GiveTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // Concatenation runs left to right, so MONTH + 1 is added as numbers before the string
        // begins. Months and days are not padded, giving text like "3.5 - 3.8".
        String s = calendar.get(Calendar.MONTH)+1+"."+calendar.get(Calendar.DATE)+" - ";

        calendar.setTime(d2);
        s+= calendar.get(Calendar.MONTH)+1+"."+calendar.get(Calendar.DATE);
        return  s;
    }

    public static String getSearchTimeFilterFormart(String RentTime,String GiveTime){

        if (StringUtil.isEmpty(RentTime)
                || StringUtil.isEmpty(GiveTime)
                || "0".equals(RentTime)
                || "0".equals(GiveTime)){
            // Empty or "0" bounds are shown as the no-time-limit label instead of a range.
            return "不限时间";
        }
        Date d1 = toDate(RentTime);
        Date d2 = toDate(GiveTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // MONTH + 1 is again added as numbers, as in getFilterFormart, but the separator is "/":
        // "3/5 - 3/8".
        String s = calendar.get(Calendar.MONTH)+1+"/"+calendar.get(Calendar.DATE)+" - ";

        calendar.setTime(d2);
        s+= calendar.get(Calendar.MONTH)+1+"/"+calendar.get(Calendar.DATE);
        return  s;
    }
    /**
     * 将时间格式化为 12/15 周二 12:02 并显示到TextView
     */
    public static void formartATv(TextView tv , String otime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String week = "";
        try {
            // If the parse fails, the method returns from the catch and the TextView keeps its
            // previous text.
            Date date = formatter.parse(otime);
            week = DateUtils.getWeekOfDate(date);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String m = otime.substring(4, 6);

        String d = otime.substring(6, 8);

        String h = otime.substring(8, 10);

        String mi = otime.substring(10, 12);

        // Month, day, hour and minute come from the raw string and keep their leading zeros, as in
        // "12/15 周二 12:02".
        String str = m+"/"+d+" "+week+" "+h+":"+mi;

        tv.setText(str);

    }

    /**
     * 把格式为20161010202020的txt格式化为2016年10月10日20:20
     * @param txt
     * @return
     */
    public static String formatTimeToChinese(String txt){

        // An empty string or one shorter than 12 characters gives "". Only the first 12 characters
        // are used, so seconds are never shown.
        if (StringUtil.isNotEmpty(txt) && txt.length() >= 12) {
            String y = txt.substring(0, 4) + "年";
            String m = txt.substring(4, 6) + "月";
            String d = txt.substring(6, 8) + "日";
            String time = txt.substring(8, 10) + ":" + txt.substring(10, 12);
            return y+m+d+time;
        }
        return "";
    }

    /**
     * 把格式为20161212的txt格式化为2016年12月12日
     * @param txt
     * @return
     */
    public static String getformartBTxt(String txt){

        // Unlike formatTimeToChinese, this accepts exactly eight characters and returns null for
        // anything else.
        if (StringUtil.isEmpty(txt) || txt.length() != 8)
            return null;

        String y = txt.substring(0, 4) + "年";
        String m = txt.substring(4, 6) + "月";
        String d = txt.substring(6, 8) + "日";
        return y+m+d;
    }

    public static String getOnlyHHmm(String txt){
        // There is no length check, so txt needs at least 12 characters or substring throws.
        // Characters 8–11 are read as hour and minute.
        String time = txt.substring(8, 10) + ":" + txt.substring(10, 12);
        return time;
    }

    /**
     * 增加偏移量（毫秒）
     * @param date
     */
    public static String addOffsetSec(String date, long offSec){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // offSec is passed on as milliseconds, so 60000 moves the time by one minute. The
            // result is reformatted to 14 digits, or null comes back when the input does not
            // parse.
            Date d = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal = addOffsetSec(cal, offSec);
            return formatter.format(cal.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Calendar addOffsetSec(Calendar calendar, long millis){
        long time =calendar.getTimeInMillis();

        // Mutates the calendar it is given and returns that same instance.
        calendar.setTimeInMillis(time+millis);
        return calendar;
    }
}
