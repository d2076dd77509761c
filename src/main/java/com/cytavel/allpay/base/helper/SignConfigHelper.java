/*
 * Builds the sign-up success and fail callback URLs by appending a fixed path to the scheme path
 * from the app config, which is read again on each call.
 */
package com.cytavel.allpay.base.helper;

import com.cytavel.allpay.init.AllPayConfig;
import com.cytavel.allpay.init.InitDataHolder;
import com.cytavel.allpay.init.SchemePayConfig;

/**
 * 用于创建签约所需的signUrl或signFailUrl
 */

public class SignConfigHelper {

    /**
     * With no app config or no scheme config this returns an empty string, so the success URL is
     * just "/paysign/success".
     */
    private static String getSchemePath() {
        String schemePath = "";
        AllPayConfig allPayConfig = InitDataHolder.INSTANCE.getAppConfig();
        if (allPayConfig != null) {
            SchemePayConfig schemePayConfig = allPayConfig.getSchemePayConfig();
            if (schemePayConfig != null) {
                schemePath = schemePayConfig.getSchemePath();
            }
        }
        return schemePath;
    }

    public static String getPaySignSuccessUrl() {
        return getSchemePath() + "/paysign/success";
    }

    public static String getPaySignFailUrl() {
        return getSchemePath() + "/paysign/fail";
    }
}
