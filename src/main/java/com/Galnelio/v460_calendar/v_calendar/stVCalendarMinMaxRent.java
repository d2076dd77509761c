/*
 * Holds a lease minimum and maximum in hours, plus the reminder text for a lease that breaks them.
 * Two factories switch to fixed week (152 h) or month (656 h) minimums. getValue turns the hour
 * limits into a Chinese label. checkMinRentOK tests a lease length in minutes against the minimum
 * only, after rounding both into days and leftover hours.
 */
package com.Galnelio.v460_calendar.v_calendar;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class stVCalendarMinMaxRent implements Serializable {

    /**
     * 151 hours in minutes (9060), one hour under AT_RENTER_WEEK_HOUR; the _2 variant is 7 full
     * days in minutes (10080).
     */
    public static long AT_RENTER_WEEK_MIN = 151 * 60;
    public static long AT_RENTER_WEEK_HOUR = 152;//152=6*24+8：6天8小时
    public static long AT_RENTER_WEEK_MIN_2 = 168 * 60;//168=7*24

    public static long AT_RENTER_MONTH_MIN = 655 * 60;
    public static long AT_RENTER_MONTH_HOUR = 656;//656=27*24+8：27天8小时
    public static long AT_RENTER_MONTH_MIN_2 = 672 * 60;

    private long minHour;
    private long maxHour;
    private String remind;
    private boolean isWeekRentMode;
    private boolean isMonthRentMode;

    // 把最大最小租期（小时）封装在一起
    public stVCalendarMinMaxRent(String minHour, String maxHour) {
        // 0 and Integer.MAX_VALUE mean no bound, and getValue treats MAX_VALUE as unlimited. If
        // minHour fails to parse, maxHour is never parsed and keeps its default.
        this.minHour = 0;
        this.maxHour = Integer.MAX_VALUE;
        this.remind = "不符合最大最小租期，请修改租期";
        isWeekRentMode = false;
        isMonthRentMode = false;
        try {
            if (StringUtil.isNotEmpty(minHour)) {//"200"
                this.minHour = Long.parseLong(minHour);
            }
            if (StringUtil.isNotEmpty(maxHour) && !maxHour.equals("0")) {//"0"表示不限
                this.maxHour = Long.parseLong(maxHour);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    public static stVCalendarMinMaxRent createMinWeekRentAndRemind() {
        // The limits stay at their defaults, so getValue shows "1天起租" while checkMinRentOK uses
        // the 152-hour week minimum.
        stVCalendarMinMaxRent rent = new stVCalendarMinMaxRent(null, null);
        rent.remind = "最短租期不得小于6天8小时，请修改租期";
        rent.isWeekRentMode = true;
        return rent;
    }

    public static stVCalendarMinMaxRent createMinMonthRentAndRemind() {
        stVCalendarMinMaxRent rent = new stVCalendarMinMaxRent(null, null);
        rent.remind = "最短租期不得小于27天8小时，请修改租期";
        rent.isMonthRentMode = true;
        return rent;
    }

    public String getRemindTxt() {
        return remind;
    }

    public boolean isWeekRentMode() {
        return isWeekRentMode;
    }

    public boolean isMonthRentMode() {
        return isMonthRentMode;
    }

    public boolean isNeedShowRemindDialogWhenInit() {
        return false;
    }

    public String getValue() {
        String minStr = "";
        // For example, 200 h gives "8天8小时起租", 48 h gives "2天起租" and 5 h gives "5小时起租".
        if (this.minHour > 0) {
            long day = minHour / 24;
            long hour = minHour % 24;
            String dayStr = day > 0 ? (day + "天") : "";
            String hourStr = hour > 0 ? (dayStr + hour + "小时") : dayStr;
            minStr = hourStr + "起租";
        }

        String maxStr = "";
        // For example, 720 h appends "，最长可租30天".
        if (this.maxHour > 0 && (this.maxHour != Integer.MAX_VALUE)) {//取值Int最大值，则表示无限制
            maxStr = "，最长可租";
            long day1 = maxHour / 24;
            long hour1 = maxHour % 24;

            if (day1 > 0) {
                maxStr += day1 + "天";
            }

            if (hour1 > 0) {
                maxStr += (hour1 + "小时");
            }
        }

        final String left = minStr + maxStr;
        final String right = StringUtil.isEmpty(left) ? "1天起租" : left;
        return right;
    }

    public boolean checkMinRentOK(long total_min) {
        long minRentHour = minHour;
        if (this.isWeekRentMode) {
            minRentHour = AT_RENTER_WEEK_HOUR;
        } else if (this.isMonthRentMode) {
            minRentHour = AT_RENTER_MONTH_HOUR;
        }

        long minRentDay = minRentHour / 24;
        long minRentHourLeft = minRentHour % 24;
        // Adding 45 minutes rounds a remainder of 15 minutes or more up to a full hour: 9075 min
        // becomes 152 h, which is 6 days 8 hours.
        long rentDay = (total_min + 45) / 60 / 24;//不足一小时的部分满15分钟按一小时计
        long rentHourLeft = ((total_min + 45) / 60) % 24;

        // Leftover hours of 8 or more count as a whole day, so the week minimum of 6 d 8 h becomes
        // 7 d. A lease of 9074 min rounds to 151 h (6 d 7 h) and fails, while 9075 min passes.
        if (minRentHourLeft >= 8) {//余下8小时及以上算作1天
            minRentDay++;
            minRentHourLeft = 0;
        }
        if (rentHourLeft >= 8) {//余下8小时及以上算作1天
            rentDay++;
            rentHourLeft = 0;
        }

        if (rentDay < minRentDay) {
            return false;
        }
        // When the day counts are equal, the leftover hours decide: a minimum of 30 h (1 d 6 h)
        // rejects 29 h (1 d 5 h).
        if (rentDay == minRentDay && rentHourLeft < minRentHourLeft) {
            return false;
        }
        return true;
    }

    /**
     * Does not clear a week or month mode. In those modes checkMinRentOK ignores this value,
     * though getValue still shows it.
     */
    public final void setMinHour(long minHour) {
        this.minHour = minHour;
    }

    public final long getMinHour() {
        return minHour;
    }

    public final void setMaxHour(long maxHour) {
        this.maxHour = maxHour;
    }

    public final long getMaxHour() {
        return maxHour;
    }
}
