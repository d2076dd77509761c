/*
 * Holds the texts and links for the pickup-and-delivery choice in the publish flow: option titles,
 * benefit and risk lines, and the H5 pages opened from them. Callers use only the static members,
 * since the private constructor blocks instances. Links come from GlobalUrlConfig keys, or from a
 * release switch that picks between two fixed URLs.
 */
package com.Galnelio.publish.pickup_service;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.global_data.GlobalUrlConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PickupServiceConfig {

    /**
     * Goes into the first benefit line, so a value of 75 shows as "... 75%" there.
     */
    public static final int SERVICE_FEE_SHARE_PERCENT = 75;

    public static final String INCONVENIENT_TIME_H5_URL_FAT
            = "https://fat1.carshare.example/m/rentSetting/dnd?isHiddenNavi=1";
    public static final String INCONVENIENT_TIME_H5_URL_RELEASE
            = "https://m.carshare.example/m/rentSetting/dnd?isHiddenNavi=1";

    public static final String SUPPORT_TOGGLE_TITLE = "支持送取车服务";
    public static final String CAN_PROVIDE_TITLE = "我可以提供送车上门服务";
    public static final String CANNOT_PROVIDE_TITLE = "我无法提供送取车服务";

    public static final String FAQ_LINK_TEXT = "《车主送取车服务要求及常见问题》";

    private PickupServiceConfig() {
    }

    public static List<String> canProvideBenefits() {
        // Each call builds a new read-only list, so add or set on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(
                "车主可获得取还车服务费的 " + SERVICE_FEE_SHARE_PERCENT + "%",
                "送取车过程中油电费补贴全额归车主",
                "点击查看" + FAQ_LINK_TEXT
        ));
    }

    public static List<String> cannotProvideRisks() {
        return Collections.unmodifiableList(Arrays.asList(
                "车辆竞争力下降",
                "无法获取送取车服务收益"
        ));
    }

    public static String faqUrl() {
        // The key is read on each call, so the current GlobalUrlConfig value is returned rather
        // than a cached one.
        return GlobalUrlConfig.getInstance()
                .getUrlByKey(GlobalUrlConfig.uKEY.OWNER_CAR_PLAN_ABC);
    }

    public static String managedCustodyUrl() {
        return GlobalUrlConfig.getInstance()
                .getUrlByKey(GlobalUrlConfig.uKEY.OWNER_CAR_DAI_GUAN);
    }

    public static String inconvenientTimeUrl() {
        // Picks the release URL when the app config reports a release build, and the FAT URL
        // otherwise.
        return AtzucheReleaseSwitch.getApplicationConfig().isRelease()
                ? INCONVENIENT_TIME_H5_URL_RELEASE
                : INCONVENIENT_TIME_H5_URL_FAT;
    }
}
