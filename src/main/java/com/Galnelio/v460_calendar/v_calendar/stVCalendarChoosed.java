/*
 * Holds the pickup (begin) and return (end) times the user picked, each as a 14-digit
 * yyyyMMddHHmmss or 8-digit yyyyMMdd string, with an edit flag per end and the free/paid service
 * codes. Every time write goes through writeGetCarDate or writeBackCarDate, which ignore the new
 * value when that end's edit flag is false, so setBE_Time and emptyTimeData leave a locked end
 * untouched. The readers slice the same strings: chars 0-8 give the date and chars 8-14 the time.
 * The YmdHms readers pad an 8-char date with "000000" before getKeepLease and getRentKeepTimeMin
 * pass both ends to DateUtils.
 */
package com.Galnelio.v460_calendar.v_calendar;

import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

/**
 * 选中的取还车时间信息
 */
public class stVCalendarChoosed implements Serializable {

    public boolean mIsNeedShowHalfFlag = true;
    public boolean isNeedCheckDefaultTime = false;
    public String mBeginYmdHms;//选择的取车时间，格式yyyyMMddHHmmss或yyyyMMdd
    public String mEndYmdHms;//选择的还车时间，格式yyyyMMddHHmmss或yyyyMMdd
    public boolean mBeginYmdHmsEditFlag;//是否允许修改取车时间
    public boolean mEndYmdHmsEditFlag;//是否允许修改还车时间
    public boolean mIsNewOrder;//是否是新订单
    public int mIsGetBackServerce;//取车服务：0不知道、1免费、-1需付费
    public int mIsReturnBackServerce;//还车服务：0不知道、1免费、-1需付费
    /**
     * Whether the stored pickup time was marked rentable. It is written only together with
     * mBeginYmdHms in writeGetCarDate, and isCanBeRentGet() reads it only while the pickup end is
     * editable.
     */
    private boolean isCanBeRentGet;
    private boolean isCanBeRentBack;

    /**
     * The two rentable flags are not set here, so they stay false until a write. Their getters
     * still report true for any end constructed as non-editable.
     */
    public stVCalendarChoosed(String beginYmdHms, boolean beginYmdHmsEditFlag, String endYmdHms, boolean endYmdHmsEditFlag, boolean isNewOrder, int isGetBackServerce, int isReturnBackServerce){
        this.mBeginYmdHms = beginYmdHms;
        this.mEndYmdHms = endYmdHms;
        this.mBeginYmdHmsEditFlag = beginYmdHmsEditFlag;
        this.mEndYmdHmsEditFlag = endYmdHmsEditFlag;
        this.mIsNewOrder = isNewOrder;
        this.mIsGetBackServerce = isGetBackServerce;
        this.mIsReturnBackServerce = isReturnBackServerce;
    }

    public void setNeedShowHalfFlag(boolean isNeedShowHalfFlag) {
        this.mIsNeedShowHalfFlag = isNeedShowHalfFlag;
    }

    /** 启用编辑功能 */
    public void enableEditTwoTime() {
        // Call this before writing to a locked end. It also makes isCanBeRentGet/Back read the
        // stored flags, which are still false if never written.
        this.mBeginYmdHmsEditFlag = true;
        this.mEndYmdHmsEditFlag = true;
    }

    /** 设置时间数据 */
    public void setBE_Time(String BEdate_YMDHMS_str, String EEdate_YMDHMS_str) {
        // Both values are stored as rentable. If only one end is editable, only that end changes,
        // so the caller may end up with a half-applied pair.
        writeGetCarDate(BEdate_YMDHMS_str, true);
        writeBackCarDate(EEdate_YMDHMS_str, true);
    }


    /**
     * True only for code 1. Both 0 (unknown) and -1 (paid) give false, so "unknown" is told apart
     * with isNoGetService, which is true only for -1.
     */
    public boolean isGetService() {
        Boolean b = false;
        if (mIsGetBackServerce == 1) {
            b = true;
        }//取车免费
        return b;
    }

    public boolean isNoGetService() {
        Boolean b = false;
        if (mIsGetBackServerce == -1) {
            b = true;
        }//取车不免费
        return b;
    }

    /**
     * Same rule as isGetService, applied to the return code: only 1 counts as free.
     */
    public boolean isBackService() {
        Boolean b = false;
        if (mIsReturnBackServerce == 1) {
            b = true;
        }//返车免费
        return b;
    }

    public boolean isNoBackService() {
        Boolean b = false;
        if (mIsReturnBackServerce == -1) {
            b = true;
        }//返车不免费
        return b;
    }


    /** 是否同时拥有取车时间与返车时间 */
    public boolean isHaveTwoTime() {
        // A value of "0" counts as present here; isHaveTwoTimeAndNot0 is the variant that rejects
        // it.
        if (!StringUtil.isNotEmpty(this.mBeginYmdHms)) {
            return false;
        }
        if (!StringUtil.isNotEmpty(this.mEndYmdHms)) {
            return false;
        }
        return true;
    }

    public boolean isHaveTwoTimeAndNot0() {
        if (!StringUtil.isNotEmpty(this.mBeginYmdHms)) {
            return false;
        }
        if (!StringUtil.isNotEmpty(this.mEndYmdHms)) {
            return false;
        }
        // "0" serves as a no-time marker, which readGetCarYmdDate and readBackCarYmdDate also
        // skip.
        if ("0".equals(this.mBeginYmdHms) || "0".equals(this.mEndYmdHms)) {
            return false;
        }
        return true;
    }

    public boolean isHaveGetTime() {
        return StringUtil.isNotEmpty(this.mBeginYmdHms);
    }

    public boolean isHaveBackTime() {
        return StringUtil.isNotEmpty(this.mEndYmdHms);
    }

    /** 是否拥有任一时间 */
    public boolean isHaveAnyTime() {
        return StringUtil.isNotEmpty(this.mBeginYmdHms) || StringUtil.isNotEmpty(this.mEndYmdHms);
    }

    /** 读取取车年月日信息 */
    public stYmdDate readGetCarYmdDate() {
        stYmdDate t_date = null;
        try {
            // Needs at least 8 digits: "20160805" gives 2016, 8, 5. A shorter or non-numeric value
            // throws, the catch prints it, and null is returned.
            if (StringUtil.isNotEmpty(mBeginYmdHms) && !"0".equals(mBeginYmdHms)) {//取车日期为0的时候直接返回null
                int y = Integer.parseInt(this.mBeginYmdHms.substring(0, 4));
                int m = Integer.parseInt(this.mBeginYmdHms.substring(4, 6));
                int d = Integer.parseInt(this.mBeginYmdHms.substring(6, 8));
                t_date = new stYmdDate(y, m, d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t_date;
    }

    /** 读取返车年月日信息 */
    public stYmdDate readBackCarYmdDate() {
        stYmdDate t_date = null;
        try {
            // Same parsing and null rules as readGetCarYmdDate, applied to the return time.
            if (StringUtil.isNotEmpty(mEndYmdHms) && !"0".equals(mEndYmdHms)) {//返车日期为0的时候直接返回null
                int y = Integer.parseInt(this.mEndYmdHms.substring(0, 4));
                int m = Integer.parseInt(this.mEndYmdHms.substring(4, 6));
                int d = Integer.parseInt(this.mEndYmdHms.substring(6, 8));
                t_date = new stYmdDate(y, m, d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t_date;
    }

    /** 写取车日期 */
    public void writeGetCarDate(String newYmdHms, boolean isCanBeRent) {
        // With the flag false the call is silently ignored, leaving both the time and its rentable
        // flag as they were.
        if (this.mBeginYmdHmsEditFlag) {
            this.mBeginYmdHms = newYmdHms;
            this.isCanBeRentGet = isCanBeRent;
        }
    }

    /** 写返车日期 */
    public void writeBackCarDate(String newYmdHms, boolean isCanBeRent) {
        if (this.mEndYmdHmsEditFlag) {
            this.mEndYmdHms = newYmdHms;
            this.isCanBeRentBack = isCanBeRent;
        }
    }

    /** 读取取车年月日信息 */
    public String readGetCarYMD() {
        String t_ymd = null;
        try {
            if (mBeginYmdHms != null) {
                // Any value under 8 chars, "0" included, yields null; "20160805040000" yields
                // "20160805".
                if (mBeginYmdHms.length() >= 8) {
                    t_ymd = this.mBeginYmdHms.substring(0, 8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t_ymd;
    }

    /** 读取返车年月日信息 */
    public String readBackCarYMD() {
        String t_ymd = null;
        try {
            if (mEndYmdHms != null) {
                if (mEndYmdHms.length() >= 8) {
                    t_ymd = this.mEndYmdHms.substring(0, 8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t_ymd;
    }

    /** 读取取车时分秒信息 */
    public String readGetCarHMS() {
        String t_hms = null;
        try {
            if (mBeginYmdHms != null) {
                // Needs the full 14-char form: "20160805040000" yields "040000", while a date-only
                // "20160805" yields null rather than midnight.
                if (mBeginYmdHms.length() >= 14) {
                    t_hms = this.mBeginYmdHms.substring(8, 14);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t_hms;
    }

    /** 读取返车时分秒信息 */
    public String readBackCarHMS() {
        String t_hms = null;
        try {
            if (mEndYmdHms != null) {
                if (mEndYmdHms.length() >= 14) {
                    t_hms = this.mEndYmdHms.substring(8, 14);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t_hms;
    }

    /** 读取取车年月日时分秒信息 */
    public String readGetCarYmdHms() {
        if (StringUtil.isNotEmpty(mBeginYmdHms)) {
            // 14 chars are returned as is and 8 chars are padded to midnight, so "20160805"
            // becomes "20160805000000". Any other length, such as "0", passes through unchanged.
            if (mBeginYmdHms.length() == 14) {//20160805040000
                return mBeginYmdHms;
            } else {
                //20160805
                if (mBeginYmdHms.length() == 8) {
                    return mBeginYmdHms + "000000";
                } else {
                    return mBeginYmdHms;
                }
            }
        } else {
            return null;
        }
    }

    /** 读取返车年月日时分秒信息 */
    public String readBackCarYmdHms() {
        // Same normalisation as readGetCarYmdHms, applied to the return time.
        if (StringUtil.isNotEmpty(mEndYmdHms)) {
            if (mEndYmdHms.length() == 14) {//20160805043600
                return mEndYmdHms;
            } else {
                //20160805
                if (mEndYmdHms.length() == 8) {
                    return mEndYmdHms + "000000";
                } else {
                    return mEndYmdHms;
                }
            }
        } else {
            return null;
        }
    }

    /** 是否还有空白 */
    public boolean isEmpty() {
        // Opposite of isHaveTwoTime: true when either end is missing, with "0" still counted as
        // present.
        if (StringUtil.isEmpty(this.mBeginYmdHms)) {
            return true;
        }
        if (StringUtil.isEmpty(this.mEndYmdHms)) {
            return true;
        }
        return false;
    }

    /** 读取租期 */
    public String getKeepLease() {
        // Uses the padded forms, so a date-only end is measured from midnight. Either value may be
        // null when that end is unset.
        String begin = readGetCarYmdHms();
        String end = readBackCarYmdHms();
        return DateUtils.formatRentDuration(begin, end);
    }

    /** 读取租期的分钟数 */
    public long getRentKeepTimeMin() {
        String begin = readGetCarYmdHms();
        String end = readBackCarYmdHms();
        long minute = DateUtils.getTwoDateDiffMin(begin, end);
        return minute;
    }

    public void emptyTimeData() {
        // Clears each editable end to "" and marks it not rentable; a non-editable end keeps its
        // time.
        writeGetCarDate("", false);
        writeBackCarDate("", false);
    }

    public boolean isCanBeRentGet() {
        // A non-editable end reports rentable whatever the stored flag says, because writes to
        // that end are blocked while its edit flag is false.
        return this.mBeginYmdHmsEditFlag ? this.isCanBeRentGet : true;
    }

    public boolean isCanBeRentBack() {
        return this.mEndYmdHmsEditFlag ? this.isCanBeRentBack : true;
    }

    public boolean isNeedCheckDefaultTime() {
        return this.isNeedCheckDefaultTime;
    }
}
