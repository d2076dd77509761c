/*
 * Builds the return addresses that SignAndGrantActivity compares incoming links against; each one
 * is the configured scheme path plus a fixed suffix.
 */
package com.cytavel.allpay.sign;

import com.cytavel.allpay.init.AllPayConfig;
import com.cytavel.allpay.init.InitDataHolder;
import com.cytavel.allpay.init.SchemePayConfig;

public class SignConfigCenter {

    /**
     * Walks the app config down to SchemePayConfig. Any null along the way yields an empty string,
     * so the addresses shrink to bare suffixes such as /sign.
     */
    private static String getSchemePath() {
        AllPayConfig allPayConfig = InitDataHolder.INSTANCE.getAppConfig();
        if (allPayConfig != null) {
            SchemePayConfig schemePayConfig = allPayConfig.getSchemePayConfig();
            if (schemePayConfig != null) {
                return schemePayConfig.getSchemePath();
            }
        }
        return "";
    }

    public static String getPaySignSuccessUrl() {
        return getSchemePath() + "/paysign/success";
    }

    public static String getPaySignFailUrl() {
        return getSchemePath() + "/paysign/fail";
    }

    public static String getPayWebUrl() {
        return getSchemePath() + "/web_sign_ali";
    }

    public static String getSignUrl() {
        return getSchemePath() + "/sign";
    }
}
