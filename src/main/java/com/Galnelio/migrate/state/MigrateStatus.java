/*
 * Holds the integer codes for settlement, rent plan and equity migration states, and checks the
 * stored values against them. The stored values come from MigrateStatusParser.saveToLocal; no
 * network call is made here.
 */
package com.Galnelio.migrate.state;

import com.Galnelio.framework.mmkv.AppMMkvData;

public final class MigrateStatus {

    public static final int SETTLE_NONE = 0;
    public static final int SETTLE_PENDING = 1;
    public static final int SETTLE_SIGNED = 2;
    public static final int SETTLE_SETTLED = 3;

    public static final int RENT_PLAN_NONE = 0;
    public static final int RENT_PLAN_UNCONFIRMED = 1;
    public static final int RENT_PLAN_CONFIRMED = 2;

    public static final int EQUITY_NONE = 0;
    public static final int EQUITY_UNCONFIRMED = 1;
    public static final int EQUITY_CONFIRMED = 2;

    private MigrateStatus() {
    }

    public static boolean isSettlePending() {
        // Only the exact pending value 1 matches; signed and settled do not count.
        return AppMMkvData.getUserMMKV().getMigrateSettleStatus() == SETTLE_PENDING;
    }

    public static boolean isEquityUnconfirmed() {
        return AppMMkvData.getUserMMKV().getMigrateEquityStatus() == EQUITY_UNCONFIRMED;
    }

    /**
     * Tests the same two conditions as MigrateInterceptor but shows no dialog, so a caller can
     * check without prompting the user.
     */
    public static boolean needIntercept() {
        return isSettlePending() || isEquityUnconfirmed();
    }
}
