/*
 * Keeps per-car flags and a view count for the car detail page in one shared-preferences file via
 * SPHelp. showCarInfoRemind combines them to decide whether the information-collection prompt
 * appears. Each key is a prefix plus the car number, so every car has its own entries. resetSpData
 * wipes the whole file whenever TimeUtils.isTodayFirstOpen reports true, and that also resets the
 * share-guide flag.
 */
package com.Galnelio.carinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TimeUtils;

/**
 * 车辆详情页配置信息
 */
public class CarInfoDataSpUtil {

    private Context mContext;
    /**
     * Opened in the constructor in MODE_PRIVATE under the name passed in. The static helpers below
     * go through SPHelp instead.
     */
    private SharedPreferences preferences;

    /**
     * Holds the first instance built. Later getInstance calls return it even with a different
     * name: getInstance(ctx, "a") then getInstance(ctx, "b") still yields the "a" file.
     */
    private static CarInfoDataSpUtil mInstance;

    private String spKeyNmae;

    public static final String CARINFO_COLLECT_REMIND_SP = "carinfo_collect_remind_sp";

    //车辆详情页，日历下的 App内缓存
    public static final String SHOW_CAR_INFO_REMIND_ = "show_car_info_remind_";
    public static final String BROWSE_CAR_INFO_COUNT_ = "browse_car_info_count_";
    public static final String SHOW_CARINFO_CALENDAR_VIEW_ = "show_carinfo_calendar_view_";
    public static final String CLICKED_RENT_NOT_COMMIT_ORDER_ = "clicked_rent_not_commit_order_";
    //分享有礼引导页提示
    public static final String SHOW_SHARE_GUIDE_REMIND_KEY = "show_share_guide_remind_key";

    public CarInfoDataSpUtil(Context mContext, String spKeyName) {
        this.mContext = mContext;
        this.spKeyNmae = spKeyName;
        this.preferences = mContext.getSharedPreferences(spKeyName, Context.MODE_PRIVATE);
    }

    public static CarInfoDataSpUtil getInstance(Context mContext, String spKeyNmae) {

        // The instance is created under the class lock on the first call only; the arguments of
        // every later call are ignored.
        if (mInstance == null) {
            synchronized (CarInfoDataSpUtil.class) {
                if (mInstance == null) {
                    mInstance = new CarInfoDataSpUtil(mContext, spKeyNmae);
                }
            }
        }
        return mInstance;
    }

    public static void deleteCarInfoSp(String spName, Context context) {
        // Clears every key in the named file through SPHelp, not only the keys for one car.
        SPHelp.getInstance(spName).clear();
    }


    /**
     * 是否显示信息收集提醒框
     */
    public static boolean showCarInfoRemind(Context context, String carNo, boolean isNowcanOrder, String teamRent) {

        //是否显示过 底部收集提醒框
        boolean isShow = isShowCarInfoRemind(context, carNo);
        int browseDetailCount = getBrowseCarInfoCount(context, carNo);
        boolean isShowCalendarView = isShowCalendarView(context, carNo);
        boolean clickedNotCommitOrder = isClickedNotCommitOrder(context, carNo);

        // teamRent arrives as a string and is converted by StringUtil before the check.
        boolean isTeamRent = StringUtil.parseToBoolean(teamRent);

        // All three must hold: at least 3 views, not team rent, prompt not yet shown. Example:
        // count 3, not team rent, not shown, isNowcanOrder false, calendar hint shown gives true.
        // Count 2 gives false whatever the other flags are.
        if (browseDetailCount >= 3 && !isTeamRent && !isShow) {
            return isNowcanOrder || isShowCalendarView || clickedNotCommitOrder;
        }

        return false;
    }


    /**
     * 保存是否显示弹框
     */
    public static void saveShowCarInfoRemind(Context context, String carNo) {
        // Always writes true. After this, showCarInfoRemind returns false for this car until the
        // file is cleared.
        SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).setBooleanValue(SHOW_CAR_INFO_REMIND_ + carNo, true);
    }

    /**
     * 是否显示信息收集提醒框
     */
    public static boolean isShowCarInfoRemind(Context context, String carNo) {
        return SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).getBooleanValue(SHOW_CAR_INFO_REMIND_ + carNo, false);
    }

    /**
     * 保存浏览次数
     */
    public static void saveBrowseCarInfoCount(Context context, String carNo, int count) {
        // Stores the count exactly as given, so the caller must read, increment and write it back.
        SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).setIntValue(BROWSE_CAR_INFO_COUNT_ + carNo, count);
    }

    /**
     * 获取浏览次数
     */
    public static int getBrowseCarInfoCount(Context context, String carNo) {
        return SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).getIntValue(BROWSE_CAR_INFO_COUNT_ + carNo);
    }

    /**
     * 保存是否显示日历
     */
    public static void saveShowCalendarView(Context context, String carNo) {
        SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).setBooleanValue(SHOW_CARINFO_CALENDAR_VIEW_ + carNo, true);
    }

    /**
     * 不能下单 是否显示过日历的提示
     */
    public static boolean isShowCalendarView(Context context, String carNo) {
        return SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).getBooleanValue(SHOW_CARINFO_CALENDAR_VIEW_ + carNo, false);
    }

    /**
     * 保存日历上去租车后是否没有下单
     */
    public static void saveClickedNotCommitOrder(Context context, String carNo, boolean isShow) {
        // Unlike the other per-car setters, this one stores the caller's value, so the flag can be
        // set back to false.
        SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).setBooleanValue(CLICKED_RENT_NOT_COMMIT_ORDER_ + carNo, isShow);
    }

    /**
     * 日历上去租车 没有下单过
     */
    public static boolean isClickedNotCommitOrder(Context context, String carNo) {
        return SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).getBooleanValue(CLICKED_RENT_NOT_COMMIT_ORDER_ + carNo, false);
    }

    /**
     * 是否显示分享有礼的引导页
     */
    public static boolean isShowShareGuideRemind(Context context) {
        // Defaults to true, so the guide shows until false is saved. Clearing the file in
        // resetSpData brings that default back.
        return SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).getBooleanValue(SHOW_SHARE_GUIDE_REMIND_KEY, true);
    }

    /**
     * 保存是否显示分享有礼的引导页
     */
    public static void saveShowShareGuideRemind(Context context, boolean isShow) {
        SPHelp.getInstance(CARINFO_COLLECT_REMIND_SP).setBooleanValue(SHOW_SHARE_GUIDE_REMIND_KEY, isShow);
    }

    /**
     * 每天都清理一次数据
     */
    public static void resetSpData(Context context) {
        // The key names the entry TimeUtils uses to remember the last open. Only when it reports a
        // first open today is the remind file wiped.
        if (TimeUtils.isTodayFirstOpen("last_open_app_time")) {
            deleteCarInfoSp(CARINFO_COLLECT_REMIND_SP, context);
        }
    }

}
