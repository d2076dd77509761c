/*
 * Throttles how often a tip may be shown, keeping counters and last-shown timestamps in one
 * preference store opened through SPHandle. Callers choose the keys: the isTip* checks read the
 * count and time for a key pair and answer whether to show. saveTipsTimeCount then increments the
 * count and, in its two-key form, stamps the current time, which is what the day and week windows
 * compare against. The date-window checks also write the count back, resetting it to zero once the
 * stored time falls outside the current window.
 */
package com.cytavel.publicbundle.utils;

import android.content.Context;

import com.cytavel.publicbundle.sp.SPHandle;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 提示类的工具类
 *
 */
public class TipUtils {
    /**
     * Name of the store shared by every method here; all counts and times live under it.
     */
    public static final String SP_HELLBIKE_TIPS = "sp_hellbike_tip";


    /**
     * 检测是否结束 O:不超上限可以显示 | X:已经超上限，不可以显示次功能
     *
     * @param countKey     尝试进入次数的key
     * @param timeKey      超上次的时间段
     * @param maxEnterSize 上线
     * @param ignoreToday  忽视
     * @return
     */
    public static boolean isTipsShow(Context context, String countKey, String timeKey, int maxEnterSize, boolean ignoreToday) {
        // A count at or above the cap hides the tip whatever the dates are.
        int count = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getInt(countKey, 0);
        if (count >= maxEnterSize) {
            return false;
        }

        // With ignoreToday false, a stored time on the same yyyyMMdd date as now hides the tip,
        // allowing at most one showing per calendar day.
        if (!ignoreToday) {
            long time = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getLong(timeKey, 0l);
            // 0 means never stamped, so the daily check is skipped.
            if (time > 0l) {
                long now = System.currentTimeMillis();
                // SimpleDateFormat uses the default time zone, so "same day" follows the device's
                // local calendar.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                if (simpleDateFormat.format(time).equalsIgnoreCase(simpleDateFormat.format(now))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检测是否结束 O:不超上限可以显示 | X:已经超上限，不可以显示次功能
     *
     * @param countKey     尝试进入次数的key
     * @param timeKey      超上次的时间段
     * @param maxEnterSize 上线
     * @return
     */
    public static boolean isTipsShow(Context context, String countKey, String timeKey, int maxEnterSize) {
        // Applies the once-per-day rule by default.
        return isTipsShow(context, countKey, timeKey, maxEnterSize, false);
    }

    /**
     * 保存次数
     *
     * @param countKey  尝试进入次数的key
     * @param timeKey   超上次的时间段
     */
    public static void saveTipsTimeCount(Context context, String countKey, String timeKey) {
        int count = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getInt(countKey, 0);
        // Stamps now as the last showing, the time that isTipsShow and the date-window checks
        // compare against.
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).putInt(countKey, count + 1).putLong(timeKey, System.currentTimeMillis());
    }

    /**
     * 保存次数
     *
     * @param countKey  尝试进入次数的key
     */
    public static void saveTipsTimeCount(Context context, String countKey) {
        int count = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getInt(countKey, 0);
        // No timestamp is written, so date-based checks still see the previous time.
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).putInt(countKey, count + 1);
    }

    /**
     * 清除 次数
     *
     * @param countKey  尝试进入次数的key
     * @param timeKey   最近一次进入的时间
     */
    public static void clearTipsTimeCount(Context context, String countKey, String timeKey) {
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).clear(countKey);
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).clear(timeKey);
    }

    /**
     * 在更新日期才累积
     */
    public static boolean isTipsShowForDay(Context context, String countKey, String timeKey, int maxEnterSize) {
        int count = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getInt(countKey, 0);
        // Starts as the stored count and only changes when a new day resets it.
        int newCount = count;
        long time = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getLong(timeKey, 0l);
        if (time > 0l) {
            long now = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            if (simpleDateFormat.format(time).equalsIgnoreCase(simpleDateFormat.format(now))) {
                // Same day: the cap applies to today's count.
                if (count >= maxEnterSize) {
                    return false;
                }
            } else {
                //新的一天，清零
                newCount = 0;
            }
        }
        // Written back even when unchanged; after a new day this stores zero, while the increment
        // itself is left to saveTipsTimeCount.
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).putInt(countKey, newCount);
        return true;
    }

    /**
     * 在更新日期才累积
     * 在最近几日的一段时间 重置显示的限制次数
     */
    public static boolean isTipShowForDays(Context context, String countKey, String timeKey, int maxEnterToday, int maxEnterSize, int daysAgo) {
        int count = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getInt(countKey, 0);
        int newCount = count;
        long time = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getLong(timeKey, 0l);
        if (time > 0l) {
            long now = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            if (simpleDateFormat.format(time).equalsIgnoreCase(simpleDateFormat.format(now))) {
                // Same day: the daily cap maxEnterToday applies.
                if (count >= maxEnterToday) {
                    return false;
                }
            } else {
                // Whole days elapsed, truncated: 50 hours gives 2.
                long lastAgo = (now - time) / (1000 * 24 * 60 * 60);
                // Within daysAgo days the total cap maxEnterSize applies; beyond that window the
                // count restarts at zero.
                if (lastAgo <= daysAgo) {
                    if (count >= maxEnterSize) {
                        return false;
                    }
                } else {
                    //清零跳新的daysAgo保留期限
                    newCount = 0;
                }
            }
        }
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).putInt(countKey, newCount);
        return true;
    }

    /**
     * 在更新日期才累积
     * 在最近几周的一段时间 重置显示的限制次数
     */
    public static boolean isTipShowForWeeks(Context context, String countKey, String timeKey, int maxEnterToday, int maxEnterSize, int weeksAgo) {
        int count = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getInt(countKey, 0);
        int newCount = count;
        long time = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getLong(timeKey, 0l);
        if (time > 0l) {
            long now = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // Dates are compared by subtracting their yyyyMMdd values as integers; a difference
            // below 7 takes the short-window branch with the daily cap.
            if (Integer.parseInt(simpleDateFormat.format(now)) - Integer.parseInt(simpleDateFormat.format(time)) < 7) {
                if (count >= maxEnterToday) {
                    return false;
                }
            } else {
                long lastAgo = (now - time) / (1000 * 24 * 60 * 60);
                // weeksAgo is converted to days, so 2 weeks allows lastAgo up to 14 under the
                // total cap.
                if (lastAgo <= weeksAgo * 7L) {
                    if (count >= maxEnterSize) {
                        return false;
                    }
                } else {
                    //清零跳新的weeksAgo保留期限
                    newCount = 0;
                }
            }
        }
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).putInt(countKey, newCount);
        return true;
    }

    /**
     * 在更新日期才累积
     * 一直加 没限制天数
     */
    public static boolean isTipShowForCount(Context context, String countKey, int maxEnterSize) {
        int count = SPHandle.newInstance(context, SP_HELLBIKE_TIPS).getInt(countKey, 0);
        // No timestamp is involved: with a cap of 3 the tip shows for stored counts 0, 1 and 2.
        if (count < maxEnterSize) {
            return true;
        }
        return false;
    }

    public static void clear(Context context) {
        SPHandle.newInstance(context, SP_HELLBIKE_TIPS).clear();
    }


}
