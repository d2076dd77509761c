package com.cytavel.nettest.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavel.android.component.envrionment.HLEnvironmentManagerModule;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;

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

    /** The stored custom server, read at the start (applyOnStartup) and when set. */
    private static volatile String customApiUrl = "";
    private static volatile String customUbtUrl = "";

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
        customApiUrl = sp(context).getString(KEY_CUSTOM_API, "");
        customUbtUrl = sp(context).getString(KEY_CUSTOM_UBT, "");
    }

    /**
     * A custom server, as the app's own custom environment is set (AtzucheReleaseSwitch
     * .setConfigURL with cfg_Custom): the gateway URL every biz type posts to and the tracking
     * upload URL; null or empty clears them. Stored for the next start (NetTask, UbtTask) and
     * applied to the gateway environments at once.
     */
    public static void setCustomServer(Context context, String apiUrl, String ubtUrl) {
        customApiUrl = apiUrl == null ? "" : apiUrl;
        customUbtUrl = ubtUrl == null ? "" : ubtUrl;
        sp(context).edit().putString(KEY_CUSTOM_API, customApiUrl).putString(KEY_CUSTOM_UBT, customUbtUrl).commit();
        applyCustomServer();
    }

    /** The custom gateway URL, or "" when none is set. */
    public static String getCustomApiUrl() {
        return customApiUrl;
    }

    /** The custom tracking upload URL, or "" when none is set. */
    public static String getCustomUbtUrl() {
        return customUbtUrl;
    }

    /**
     * Points every biz type set up so far (AtGatewayManager.register sets up DefaultModule and
     * PLATFORM) at the custom gateway URL, if one is set (their Retrofit reads it on each request);
     * NetTask calls it after AtGatewayManager.register.
     */
    public static void applyCustomServer() {
        String apiUrl = customApiUrl;
        if (apiUrl.isEmpty()) {
            return;
        }
        for (AbstractBaseServerEnvironment environment : EnvironmentManger.getInstance().getEnvironment().values()) {
            environment.setApiUrl(apiUrl);
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
