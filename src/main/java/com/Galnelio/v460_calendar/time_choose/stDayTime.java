/*
 * Represents one day in the rental time picker, holding its time-range lists and offering static
 * helpers for rental-duration text and weekday labels. A day is built either from year, month, day
 * and a week label, or from a prebuilt day string, and getYMD prefers that string when it is set.
 * Callers fill mUnRentBE with start_end ranges. The three isNotHaveUnRentTime checks compare the
 * HHmm slice of a full timestamp against those ranges. formatRentKeepStr parses two yyyyMMddHHmmss
 * timestamps and passes the gap between them, in seconds, to formatRentDHM.
 */
package com.Galnelio.v460_calendar.time_choose;

import com.Galnelio.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class stDayTime {

    private int year;
    private int month;
    private int day;
    private String day_ymd;
    private String week;

    /**
     * Each mUnRentBE entry is read as two parts joined by BE_SPLIT, and the checks below take the
     * first four characters of each part as HHmm, e.g. "1000_1200".
     */
    public List<String> mNoServiceBE = new ArrayList<>();
    public List<String> mUnRentBE = new ArrayList<>();
    public List<String> mCommonBE = new ArrayList<>();

    public enum emVccDayStatus {
        VDS_Common,
        VDS_NoService,
        VDS_UnRent,
    }

    public static final String BE_SPLIT = "_";

    /**
     * Turns a count of seconds into a days-and-hours label, rounding leftover minutes up to a
     * whole hour; input of 0 or less, or under one minute, yields an empty string.
     */
    public static String formatRentDHM(long remainSeconds , boolean hasPrefix,boolean canNoDay){
        String sumTime = "";
        if (remainSeconds > 0) {
            long sumdays = remainSeconds /(24 * 60 * 60);
            long modsec = remainSeconds %(24 * 60 * 60);
            long sumhours = modsec / (60 * 60);
            long summinutes =  modsec % (60*60) / 60;

            // Rounding up and carrying: 86340 s gives 0 days, 23 h and 59 min, so the hours become
            // 24, which the carry below turns into 1 day and 0 hours, printed as "1天".
            if(summinutes>0){
                sumhours += 1;
            }
            long addday = sumhours/24;
            if(addday>0){
                sumdays += addday;
                sumhours = sumhours%24;//剩余小时数
            }
            if(sumhours>=24){
                sumdays += 1;
                sumhours = 0;
            }
            // 日
            String days = "";
            // Zero parts are dropped, so 3600 s prints only "1小时" and 86400 s only "1天".
            if (sumdays > 0)
            {
                days = sumdays + "天";
            }
            // 时
            String hours = "";
            if (sumhours > 0)
            {
                hours = sumhours + "小时";
            }

            // 天 - 时
            String dhms = days  + hours  ;

            if (StringUtil.isNotEmpty(dhms))
            {
                sumTime = hasPrefix ? "总计 " + dhms :  dhms;
            }
        }
        return sumTime ;
    }

    /**
     * Returns "" when either input is empty, when the end is not after the start, or when parsing
     * fails; the gap is floored to whole seconds before formatting.
     */
    public static String formatRentKeepStr(String pickupTime, String sendBackTime){
        if(StringUtil.isEmpty(pickupTime) || StringUtil.isEmpty(sendBackTime)){
            return "";
        }

        String rentKeepTip = "";

        String sDate, eDate;
        sDate = pickupTime;
        eDate = sendBackTime;

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        try{
            // An unparseable string throws here, and the catch leaves the result empty.
            Date sSrvDate = format.parse(sDate);
            Date dSrvDate = format.parse(eDate);
            long remainSecond = dSrvDate.getTime() - sSrvDate.getTime();
            remainSecond /= 1000;

            if (remainSecond > 0){
                rentKeepTip = formatRentDHM(remainSecond, false, false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return  rentKeepTip;
    }

    /**
     * Zero-pads to two digits: 5 becomes "05", and 12 stays "12".
     */
    public static String formatXX(int xx) {
        return xx < 10 ? "0" + xx : "" + xx;
    }

    public stDayTime(int y, int m, int d, String weeks) {
        year = y;
        month = m;
        day = d;
        week = weeks;
    }

    public stDayTime(String ymd){
        day_ymd = ymd;
    }

    public String getMDW() {
        return month + "月" + day + "日\t" + week;
    }

    /**
     * Uses the string given to the one-argument constructor when set; otherwise it joins the year
     * with the zero-padded month and day, so month 3 and day 5 end in "0305".
     */
    public String getYMD(){
        if(StringUtil.isNotEmpty(day_ymd)){
            return  day_ymd;
        }
        return year + formatXX(month) + formatXX(day);
    }

    /**
     * 判断时间是否在不可租时段中
     */
    public boolean isNotHaveUnRentTime(String be, String ee) {
        // Characters 8 to 11 of a yyyyMMddHHmmss timestamp are HHmm, compared as plain integers,
        // so 09:30 becomes 930.
        int beStart = StringUtil.parseToInt(be.substring(8, 8 + 4));
        int endTime = StringUtil.parseToInt(ee.substring(8, 8 + 4));


        for (int i = 0; i < mUnRentBE.size(); i++) {
            String[] vSplit = mUnRentBE.get(i).split(BE_SPLIT);
            int vbb = StringUtil.parseToInt(vSplit[0].substring(0, 4));
            int vee = StringUtil.parseToInt(vSplit[1].substring(0, 4));

            // Any overlap fails, ends included: the block starts inside the range, ends inside it,
            // or covers it. For example, range 0900-1100 against block 1000_1200 fails on the
            // first test.
            if ((vbb >= beStart && vbb <= endTime) || (vee >= beStart && vee <= endTime) || (vbb <= beStart && vee >= endTime)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断时间是否可以当做开始时间用
     */
    public boolean isNotHaveUnRentTimeOfAfter(String be) {
        // True only when the start is later than every block's end; start 1300 with block
        // 1000_1200 passes, but start 1200 does not.
        int beStart = StringUtil.parseToInt(be.substring(8, 8 + 4));


        for (int i = 0; i < mUnRentBE.size(); i++) {
            String[] vSplit = mUnRentBE.get(i).split(BE_SPLIT);
            int vee = StringUtil.parseToInt(vSplit[1].substring(0, 4));

            if (vee >= beStart) {//只要当前时间点，不晚于禁租的结束时间，都不能当做开始时间用
                return false;
            }
        }

        return true;
    }

    //不可租时间段的“开始时间”
    public boolean isNotHaveUnRentTimeOfBefore(String ee) {
        // True only when the end is earlier than every block's start; end 0900 with block
        // 1000_1200 passes, but end 1000 does not.
        int endTime = StringUtil.parseToInt(ee.substring(8, 8 + 4));


        for (int i = 0; i < mUnRentBE.size(); i++) {
            String[] vSplit = mUnRentBE.get(i).split(BE_SPLIT);
            int vbb = StringUtil.parseToInt(vSplit[0].substring(0, 4));

            if (vbb <= endTime) {//只要当前时间点，不早于禁租的开始时间，都不能当做结束时间用
                return false;
            }
        }

        return true;
    }

    //获取对应的星期字符串
    public static String getWeekStr(int week){
        // Index 0 is Monday through 6 for Sunday; any other value returns an empty string.
        String dayofweek = "";
        switch (week) {
            case 0:
                dayofweek = "周一";
                break;

            case 1:
                dayofweek = "周二";
                break;

            case 2:
                dayofweek = "周三";
                break;

            case 3:
                dayofweek = "周四";
                break;

            case 4:
                dayofweek = "周五";
                break;

            case 5:
                dayofweek = "周六";
                break;

            case 6:
                dayofweek = "周日";
                break;
        }
        return dayofweek;
    }
}
