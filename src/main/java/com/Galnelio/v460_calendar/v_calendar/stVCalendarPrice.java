/*
 * Wraps one day's entry from a calendar JSON response: its date key, availability flag, price,
 * holiday and plate-restriction markers, and separate pickup and return service-time objects. Each
 * service-time object may carry three arrays of start_end ranges (rentTime, notCarServiceTime,
 * notRentTime). readGetDayBusyTime and readBackDayBusyTime copy these arrays into an stDayTime.
 * Each isThe...HmsIn... method rebuilds one list per call and tests a time against it inclusively.
 * A break set with addTmpBreak blocks the rest of the day, but only in the stDayTime from
 * readBackDayBusyTime, and the two debug setters overwrite the flag or add one extra no-rent
 * range.
 */
package com.Galnelio.v460_calendar.v_calendar;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.time_choose.stDayTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class stVCalendarPrice {

    private String isHoliday;//是否节假日，0非，1是
    private String isRestriction;//是否限号:1限号, 其他 0
    private JSONObject getCarServiceTime = null;//取车服务时间
    private JSONObject returnCarServiceTime = null;//还车服务时间
    private String isCarAgeNotRent;//是否是车龄导致不能租车的日期
    private String day_ymd;
    private String flag;
    private String price;
    /**
     * One extra no-rent range, added to both the pickup and the return no-rent checks when
     * non-null.
     */
    String debug_noRent;
    /**
     * Last six chars of the break time set by addTmpBreak; null means no break.
     */
    String mBreakHHMMSS = null;

    /**
     * Reads every field once, and later queries work from these values.
     */
    public stVCalendarPrice(JSONObject infoBox) {
        day_ymd = JsonUtil.getValueOfStr2(infoBox, "day");//当前日期：20160524、20160525...
        flag = JsonUtil.getValueOfStr2(infoBox, "flag");//每个日期的状态，"2"为半天空闲
        price = JsonUtil.getValueOfStr2(infoBox, "price");//价格：14.0，可能没有值
        isHoliday = JsonUtil.getValueOfStr2(infoBox, "isHoliday");//是否节假日，0非，1是
        isRestriction = JsonUtil.getValueOfStr2(infoBox, "isRestriction");//是否限号:1限号, 其他 0
        getCarServiceTime = JsonUtil.getValueOfObject(infoBox, "getCarServiceTime");//取车服务时间
        returnCarServiceTime = JsonUtil.getValueOfObject(infoBox, "returnCarServiceTime");//还车服务时间
        isCarAgeNotRent = JsonUtil.getValueOfStr2(infoBox, "isCarAgeNotRent");//是否是车龄导致不能租车的日期
    }

    /**
     * 是否车龄导致租不了车
     * @return isCarAgeNotRent
     */
    public boolean isCarAgeNotRent() {
        // Any non-empty value other than "0" counts, unlike isHoliday and isRestriction, which
        // need exactly "1".
        return (StringUtil.isNotEmpty(isCarAgeNotRent) && !isCarAgeNotRent.equals("0"));
    }

    public boolean isDayIdle() {
        // Any non-empty flag other than "0" counts as idle, so the half-idle "2" is idle too;
        // isDayHalfIdle picks out just "2".
        if (StringUtil.isNotEmpty(flag) && !(flag.equals("0"))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDayHalfIdle() {
        if (StringUtil.isNotEmpty(flag) && flag.equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    public String getKey() {
        return day_ymd;
    }

    public String getDayPrice() {
        if (StringUtil.isNotEmpty(price)) {
            // For example, "14.0" becomes "¥14.0". No price gives "", so nothing is shown.
            return "¥" + price;
        } else {
            return "";
        }
    }

    public boolean isHoliday() {
        if (StringUtil.isNotEmpty(isHoliday) && isHoliday.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isRestriction() {
        if (StringUtil.isNotEmpty(isRestriction) && isRestriction.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取取车当天的时间配置
     *
     * @param year
     * @param month
     * @param dayOfMonth
     * @param ymd
     * @return
     */
    public stDayTime readGetDayBusyTime(int year, int month, int dayOfMonth, String ymd) {
        // Without a pickup service object the stDayTime comes back with no ranges added. On a
        // parse error, the ranges read before it are kept.
        stDayTime dayTime = new stDayTime(year, month, dayOfMonth, ymd);

        if (this.getCarServiceTime != null) {
            try {
                // Passing false keeps the temporary break out of the pickup side.
                readAllTimeCfg(dayTime, this.getCarServiceTime, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dayTime;
    }

    public stDayTime readGetDayBusyTime() {
        // Same as the overload above, but the stDayTime is built from the stored day key.
        stDayTime dayTime = new stDayTime(this.day_ymd);

        if (this.getCarServiceTime != null) {
            try {
                readAllTimeCfg(dayTime, this.getCarServiceTime, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dayTime;
    }

    public stDayTime readBackDayBusyTime(int year, int month, int dayOfMonth, String ymd, String canChooseHMS) {
        stDayTime dayTime = new stDayTime(year, month, dayOfMonth, ymd);

        if (this.returnCarServiceTime != null) {
            try {
                // Passing true makes readAllTimeCfg append the temporary break, if one is set.
                readAllTimeCfg(dayTime, this.returnCarServiceTime, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        StringUtil.isNotEmpty(canChooseHMS);
        return dayTime;
    }

    /**
     * @param dayTime
     * @param serviceTime
     * @param haveUnitTime
     * @throws Exception
     */
    private void readAllTimeCfg(stDayTime dayTime, JSONObject serviceTime, boolean haveUnitTime) throws Exception {
        // Each array is optional. Its strings go, in order, into the matching stDayTime list, and
        // a missing array leaves that list as it was.
        JSONArray rentTime = JsonUtil.getValueOfJsonArray(serviceTime, "rentTime");//[0820_2030, 2030_2200]
        if (rentTime != null) {
            for (int i = 0; i < rentTime.length(); i++) {
                dayTime.mCommonBE.add(rentTime.getString(i));
            }
        }

        JSONArray notCarServiceTime = JsonUtil.getValueOfJsonArray(serviceTime, "notCarServiceTime");//[0820_2030, 2030_2200]
        if (notCarServiceTime != null) {
            for (int i = 0; i < notCarServiceTime.length(); i++) {
                dayTime.mNoServiceBE.add(notCarServiceTime.getString(i));
            }
        }

        JSONArray notRentTime = JsonUtil.getValueOfJsonArray(serviceTime, "notRentTime");//[0820_2030, 2030_2200]
        if (notRentTime != null) {
            for (int i = 0; i < notRentTime.length(); i++) {
                dayTime.mUnRentBE.add(notRentTime.getString(i));
            }
        }

        // For example, a break of "100000" adds "100000_240000", blocking the rest of that day.
        if (haveUnitTime && mBreakHHMMSS != null) {//临时中断时间之后到当天结束都不可租
            dayTime.mUnRentBE.add(mBreakHHMMSS + "_" + "240000");
        }
    }

    /**
     * 调试用：设置日期状态
     */
    public void setFlag4Debug(String debug_flag) {
        this.flag = debug_flag;
    }

    /**
     * 调试用：添加不可租的时间段
     */
    public void addNotRentTime4Debug(String debug_noRent) {
        this.debug_noRent = debug_noRent;
    }

    /**
     * False when there is no pickup service object or no rentTime entry, since an empty list
     * matches nothing. getHms must be numeric, because it is parsed outside any try.
     */
    public boolean isTheGetHmsInRentArr(String getHms) {
        List<String> rentArr = new ArrayList<>();

        if (this.getCarServiceTime != null) {
            JSONArray rentTime = JsonUtil.getValueOfJsonArray(this.getCarServiceTime, "rentTime");
            if (rentTime != null && rentTime.length() > 0) {
                try {
                    for (int i = 0; i < rentTime.length(); i++) {
                        rentArr.add(rentTime.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isInTheHmsArr(rentArr, getHms);
    }

    /**
     * Return-side twin of isTheGetHmsInRentArr; the temporary break is not considered here.
     */
    public boolean isTheBackHmsInRentArr(String backHms) {
        List<String> rentArr = new ArrayList<>();

        if (this.returnCarServiceTime != null) {
            JSONArray rentTime = JsonUtil.getValueOfJsonArray(this.returnCarServiceTime, "rentTime");
            if (rentTime != null && rentTime.length() > 0) {
                try {
                    for (int i = 0; i < rentTime.length(); i++) {
                        rentArr.add(rentTime.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isInTheHmsArr(rentArr, backHms);
    }

    /**
     * Same pattern, checked against the pickup notCarServiceTime ranges.
     */
    public boolean isTheGetHmsInNoSrvRentArr(String getHms) {
        List<String> rentArr = new ArrayList<>();

        if (this.getCarServiceTime != null) {
            JSONArray notCarServiceTime = JsonUtil.getValueOfJsonArray(this.getCarServiceTime, "notCarServiceTime");
            if (notCarServiceTime != null && notCarServiceTime.length() > 0) {
                try {
                    for (int i = 0; i < notCarServiceTime.length(); i++) {
                        rentArr.add(notCarServiceTime.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isInTheHmsArr(rentArr, getHms);
    }

    public boolean isTheBackHmsInNoSrvRentArr(String backHms) {
        List<String> rentArr = new ArrayList<>();

        if (this.returnCarServiceTime != null) {
            JSONArray notCarServiceTime = JsonUtil.getValueOfJsonArray(this.returnCarServiceTime, "notCarServiceTime");
            if (notCarServiceTime != null && notCarServiceTime.length() > 0) {
                try {
                    for (int i = 0; i < notCarServiceTime.length(); i++) {
                        rentArr.add(notCarServiceTime.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isInTheHmsArr(rentArr, backHms);
    }

    public boolean isTheGetHmsInNoRentArr(String getHms) {
        List<String> rentArr = new ArrayList<>();

        if (this.getCarServiceTime != null) {
            JSONArray notRentTime = JsonUtil.getValueOfJsonArray(this.getCarServiceTime, "notRentTime");
            if (notRentTime != null && notRentTime.length() > 0) {
                try {
                    for (int i = 0; i < notRentTime.length(); i++) {
                        rentArr.add(notRentTime.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The debug range applies to the pickup and return checks alike.
        if (debug_noRent != null) {
            rentArr.add(debug_noRent);
        }
        return isInTheHmsArr(rentArr, getHms);
    }

    /**
     * No-rent check for the return time. It uses the same notRentTime data as readBackDayBusyTime
     * but without the temporary break.
     */
    public boolean isTheBackHmsInNoRentArr(String backHms) {
        List<String> rentArr = new ArrayList<>();

        if (this.returnCarServiceTime != null) {
            JSONArray notRentTime = JsonUtil.getValueOfJsonArray(this.returnCarServiceTime, "notRentTime");
            if (notRentTime != null && notRentTime.length() > 0) {
                try {
                    for (int i = 0; i < notRentTime.length(); i++) {
                        rentArr.add(notRentTime.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (debug_noRent != null) {
            rentArr.add(debug_noRent);
        }
        return isInTheHmsArr(rentArr, backHms);
    }

    private boolean isInTheHmsArr(List<String> timeArr, String someHms) {
        // The comparison is numeric and inclusive at both ends: with "080000_203000", "203000"
        // matches. Each entry must hold two numeric parts split by "_", or the parse throws to the
        // caller.
        long hms = Long.parseLong(someHms);
        long BE_hms;
        long FF_hms;
        String BEFF_str;
        for (int x = 0; x < timeArr.size(); x++) {
            BEFF_str = timeArr.get(x);
            String[] BE_FF_arr = BEFF_str.split("_");
            BE_hms = Long.parseLong(BE_FF_arr[0]);
            FF_hms = Long.parseLong(BE_FF_arr[1]);

            if (hms >= BE_hms && hms <= FF_hms) {//落在某个时间段内（含两端）
                return true;
            }
        }
        return false;
    }

    public void addTmpBreak(String breakHHMMSS) {
        if (breakHHMMSS != null) {
            // Keeps the last six chars, so "20160805100000" becomes "100000". Shorter values are
            // kept whole, and null leaves any earlier break in place.
            if (breakHHMMSS.length() > 6) {//只保留最后6位HHmmss
                int len = breakHHMMSS.length();
                breakHHMMSS = breakHHMMSS.substring(len - 6, len);
            }
            mBreakHHMMSS = breakHHMMSS;
        }
    }

    /**
     * Affects later readAllTimeCfg and readBreakHms calls only; an stDayTime already built keeps
     * its break range.
     */
    public void removeTmpBreak() {
        mBreakHHMMSS = null;
    }

    /**
     *
     * @return e.g. ""、"100000"
     */
    public String readBreakHms() {
        // Both null and empty give "".
        return StringUtil.isEmpty(mBreakHHMMSS) ? "" : mBreakHHMMSS;
    }
}
