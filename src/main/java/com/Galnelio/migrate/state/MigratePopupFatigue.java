/*
 * Limits how often each migration popup opens automatically per calendar day, using its own MMKV
 * store. Each popup key owns two entries: the last day recorded and that day's count. A count from
 * an earlier day is treated as zero, so no reset job is needed. The default limit is two popups a
 * day, and recordPopup must be called after each popup shown for the limit to take effect.
 */
package com.Galnelio.migrate.state;

import com.Galnelio.framework.mmkv.base.MMKVbaseControl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MigratePopupFatigue extends MMKVbaseControl {

    public static final String KEY_SETTLE = "settle";
    public static final String KEY_EQUITY = "equity";

    private static final String SP_NAME = "migrate_popup_fatigue";
    private static final int DEFAULT_DAILY_LIMIT = 2;
    private static MigratePopupFatigue sInstance;

    private MigratePopupFatigue() {
        super(SP_NAME);
    }

    public static MigratePopupFatigue getInstance() {
        if (sInstance == null) {
            sInstance = new MigratePopupFatigue();
        }
        return sInstance;
    }

    private String today() {
        // The yyyyMMdd string uses the device's default time zone, so the day boundary is local
        // midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private String dayKey(String k) {
        return "day_" + k;
    }

    private String countKey(String k) {
        return "cnt_" + k;
    }

    public int getTodayCount(String popupKey) {
        String day = instance.getStringValue(dayKey(popupKey), "");
        // A stale day means zero, e.g. a stored day of yesterday with count 2 still returns 0
        // today.
        if (!today().equals(day)) return 0;
        return instance.getIntValue(countKey(popupKey), 0);
    }

    public boolean canAutoPopup(String popupKey) {
        return canAutoPopup(popupKey, DEFAULT_DAILY_LIMIT);
    }

    public boolean canAutoPopup(String popupKey, int dailyLimit) {
        // With the default limit of 2, counts 0 and 1 allow a popup and 2 blocks it.
        return getTodayCount(popupKey) < dailyLimit;
    }

    public void recordPopup(String popupKey) {
        String today = today();
        String lastDay = instance.getStringValue(dayKey(popupKey), "");
        // The first popup on a new day stores 1 instead of adding to the stale count; the day
        // entry is rewritten each time.
        int current = today.equals(lastDay) ? instance.getIntValue(countKey(popupKey), 0) : 0;
        instance.setStringValue(dayKey(popupKey), today);
        instance.setIntValue(countKey(popupKey), current + 1);
    }
}
