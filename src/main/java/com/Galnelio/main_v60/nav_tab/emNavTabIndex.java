/*
 * Lists the nine pages reachable from the bottom bar. Each has a numeric value that doubles as an
 * array index (renter 0–4, owner 5–8) and a string key equal to the constant's name.
 * parseOfNewIntent turns a key or numeric string from an intent into a page, and isNoNeedLogin
 * tells the bar which pages it may remember as a fallback.
 */
package com.Galnelio.main_v60.nav_tab;

import com.Galnelio.framework.mmkv.AppMMkvData;

public enum emNavTabIndex {
    PAGE_RENTER_HOME(0, "PAGE_RENTER_HOME"),
    PAGE_RENTER_FAVE(1, "PAGE_RENTER_FAVE"),
    PAGE_RENTER_ORDER(2, "PAGE_RENTER_ORDER"),
    PAGE_RENTER_SHEQU(3, "PAGE_RENTER_SHEQU"),
    PAGE_RENTER_ME(4, "PAGE_RENTER_ME"),
    PAGE_OWNER_CARPARK(5, "PAGE_OWNER_CARPARK"),
    PAGE_OWNER_ORDER(6, "PAGE_OWNER_ORDER"),
    PAGE_OWNER_SHEQU(7, "PAGE_OWNER_SHEQU"),
    PAGE_OWNER_ME(8, "PAGE_OWNER_ME");

    private String key;
    private int value;

    emNavTabIndex(int value, String key) {
        this.value = value;
        this.key = key;
    }

    /**
     * Matches the constant names first, in any mode, and treats "PAGE_OWNER_SHOP" as an alias for
     * PAGE_OWNER_ME. A null or unknown key goes on to the numeric codes.
     */
    public static emNavTabIndex parseOfNewIntent(int useAppMode, String key) {
        emNavTabIndex resultIndex = PAGE_RENTER_HOME;
        if ("PAGE_RENTER_HOME".equals(key)) {
            resultIndex = PAGE_RENTER_HOME;
        } else if ("PAGE_RENTER_SHEQU".equals(key)) {
            resultIndex = PAGE_RENTER_SHEQU;
        } else if ("PAGE_RENTER_ORDER".equals(key)) {
            resultIndex = PAGE_RENTER_ORDER;
        } else if ("PAGE_RENTER_FAVE".equals(key)) {
            resultIndex = PAGE_RENTER_FAVE;
        } else if ("PAGE_RENTER_ME".equals(key)) {
            resultIndex = PAGE_RENTER_ME;
        } else if ("PAGE_OWNER_CARPARK".equals(key)) {
            resultIndex = PAGE_OWNER_CARPARK;
        } else if ("PAGE_OWNER_SHEQU".equals(key)) {
            resultIndex = PAGE_OWNER_SHEQU;
        } else if ("PAGE_OWNER_ORDER".equals(key)) {
            resultIndex = PAGE_OWNER_ORDER;
        } else if ("PAGE_OWNER_SHOP".equals(key)) {
            resultIndex = PAGE_OWNER_ME;
        }else if ("PAGE_OWNER_ME".equals(key)) {
            resultIndex = PAGE_OWNER_ME;
        } else {
            AppMMkvData.getUserMMKV();
            // Numeric codes follow their own order, not value(): "1" means the community page and
            // "3" the favourites page in renter mode. An unmatched code keeps PAGE_RENTER_HOME in
            // renter mode but becomes PAGE_OWNER_CARPARK in any other mode.
            if (useAppMode == 0) {
                if ("0".equals(key)) {
                    resultIndex = PAGE_RENTER_HOME;
                } else if ("1".equals(key)) {
                    resultIndex = PAGE_RENTER_SHEQU;
                } else if ("2".equals(key)) {
                    resultIndex = PAGE_RENTER_ORDER;
                } else if ("3".equals(key)) {
                    resultIndex = PAGE_RENTER_FAVE;
                } else if ("4".equals(key)) {
                    resultIndex = PAGE_RENTER_ME;
                }
            } else {
                if ("0".equals(key)) {
                    resultIndex = PAGE_OWNER_CARPARK;
                } else if ("1".equals(key)) {
                    resultIndex = PAGE_OWNER_SHEQU;
                } else if ("2".equals(key)) {
                    resultIndex = PAGE_OWNER_ORDER;
                } else if ("3".equals(key)) {
                    resultIndex = PAGE_OWNER_ME;
                } else if ("4".equals(key)) {
                    resultIndex = PAGE_OWNER_ME;
                } else {
                    resultIndex = PAGE_OWNER_CARPARK;
                }
            }

        }
        return resultIndex;
    }

    public int value() {
        return value;
    }

    public String key() {
        return key;
    }

    /**
     * False only for the two order pages.
     */
    public boolean isNoNeedLogin() {
        return PAGE_RENTER_ORDER.value() != value && PAGE_OWNER_ORDER.value() != value;
    }
}
