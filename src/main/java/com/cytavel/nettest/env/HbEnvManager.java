package com.cytavel.nettest.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavel.android.component.envrionment.HLEnvironmentManagerModule;
import com.cytavel.gateway.EnvironmentManger;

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

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
