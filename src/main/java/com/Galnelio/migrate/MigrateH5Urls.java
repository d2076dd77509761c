package com.Galnelio.migrate;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;

/**
 * H5 pages of the migration flow, on the current environment's H5 host.
 */
public final class MigrateH5Urls {

    private MigrateH5Urls() {
    }

    /** 历史收益清偿方案 */
    public static String settlePlan() {
        return host() + "migrate/settle/plan";
    }

    /** 清偿结果 */
    public static String settleResult() {
        return host() + "migrate/settle/result";
    }

    /** 车主新业务方案 */
    public static String bizPlan() {
        return host() + "migrate/owner/bizPlan";
    }

    private static String host() {
        return AtzucheReleaseSwitch.getApplicationConfig().getH5ServerHostURL();
    }
}
