package com.cytavel.nettest.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavel.android.component.envrionment.HLEnvironmentManagerModule;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.networking.http.core.Fetch;

import java.util.Map;

/**
 * The SDK environment (gateway, UBT, allpay) that the debug screen picks; stored, and applied on
 * the next start.
 */
public final class HbEnvManager {

    /** The environments the switch screen offers. */
    public static final String[] COMMON = {"dev", "fat", "uat", "pre", "pro"};

    private static final String SP_NAME = "hb_env_manager";
    private static final String KEY_ENV = "env";
    private static final String DEFAULT_ENV = "pro";
    private static final String KEY_CUSTOM_API = "custom_api";
    private static final String KEY_CUSTOM_UBT = "custom_ubt";

    private HbEnvManager() {}

    public static String getEnv(Context context) {
        return sp(context).getString(KEY_ENV, DEFAULT_ENV);
    }

    /** Stored only; it takes effect when the app starts again. */
    public static void setEnv(Context context, String env) {
        sp(context).edit().putString(KEY_ENV, env).apply();
    }

    /**
     * Called first in Application.onCreate: opens the store of server overrides and sets the
     * environment every module's hosts are taken from.
     */
    public static void applyOnStartup(Context context) {
        HLEnvironmentManagerModule.install(context);
        EnvironmentManger.getInstance().setEvnTag(getEnv(context));
    }

    /**
     * A custom server, as the app's own custom environment is set (AtzucheReleaseSwitch
     * .setConfigURL with cfg_Custom): the gateway URL every biz type posts to and the tracking
     * upload URL; null or empty clears them. Stored for the next start (NetTask, UbtTask) and
     * applied to the gateway environments at once.
     */
    public static void setCustomServer(Context context, String apiUrl, String ubtUrl) {
        sp(context).edit().putString(KEY_CUSTOM_API, apiUrl == null ? "" : apiUrl)
                .putString(KEY_CUSTOM_UBT, ubtUrl == null ? "" : ubtUrl).commit();
        applyCustomServer(context);
    }

    /** The custom gateway URL, or "" when none is set. */
    public static String getCustomApiUrl(Context context) {
        return sp(context).getString(KEY_CUSTOM_API, "");
    }

    /** The custom tracking upload URL, or "" when none is set. */
    public static String getCustomUbtUrl(Context context) {
        return sp(context).getString(KEY_CUSTOM_UBT, "");
    }

    /**
     * Points every biz type set up so far (AtGatewayManager.register sets up DefaultModule and
     * PLATFORM) at the custom gateway URL, if one is set, and drops their cached Retrofit; NetTask
     * calls it after AtGatewayManager.register.
     */
    public static void applyCustomServer(Context context) {
        String apiUrl = getCustomApiUrl(context);
        if (apiUrl.isEmpty()) {
            return;
        }
        for (Map.Entry<String, AbstractBaseServerEnvironment> e : EnvironmentManger.getInstance().getEnvironment().entrySet()) {
            e.getValue().setApiUrl(apiUrl);
            Fetch.getProxyRetrofitHolder().remove(e.getKey());
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
