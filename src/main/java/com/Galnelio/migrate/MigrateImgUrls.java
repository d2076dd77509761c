package com.Galnelio.migrate;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;

/**
 * Images of the migration pages, on the current environment's image host.
 */
public final class MigrateImgUrls {

    private MigrateImgUrls() {
    }

    /** 返还礼券区顶部图 */
    public static String couponTop() {
        return AtzucheReleaseSwitch.checkImgUrl("migrate/coupon_top.png");
    }

    /** 返还礼券区底部图 */
    public static String couponBottom() {
        return AtzucheReleaseSwitch.checkImgUrl("migrate/coupon_bottom.png");
    }
}
