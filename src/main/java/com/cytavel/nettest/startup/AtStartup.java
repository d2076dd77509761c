package com.cytavel.nettest.startup;

import android.app.Application;
import android.content.Context;

import com.Galnelio.main_v60.LegoInitializerKt;
import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.nettest.web.bridge.AotuNativeService;
import com.cytavel.nettest.web.bridge.AotuSystemUtilService;
import com.cytavel.nettest.web.bridge.AotuUserService;
import com.cytavel.startup.TaskDispatcher;
import com.dalbelio.hybrid.control.HybridControl;

/**
 * Runs the SDK start-up tasks once the user has accepted the privacy notice.
 */
public final class AtStartup {

    /** Where the SDK modules read the user's consent. */
    private static final String SP_APP = "sp_hello_bike_app";
    private static final String KEY_USER_AGREE_PRIVACY = "sp_is_user_agree_privacy";

    private static boolean started;

    private AtStartup() {}

    /** Must be called on the main thread; later calls do nothing. */
    public static synchronized void startAfterConsent(Application app) {
        if (started) {
            return;
        }
        started = true;
        app.getSharedPreferences(SP_APP, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_USER_AGREE_PRIVACY, true).apply();
        // The bridge's services, for every hybrid page whichever opens first.
        HybridControl.register(AotuNativeService.class);
        HybridControl.register(AotuSystemUtilService.class);
        HybridControl.register(AotuUserService.class);
        // Lego pages and the fingerprint collection read the config center.
        ConfigCenterManager.firstInit(app);
        boolean release = "pro".equals(EnvironmentManger.getInstance().getEnvTag());
        TaskDispatcher dispatcher = TaskDispatcher.createInstance(app, release);
        dispatcher.addTask(new NetTask())
                .addTask(new RouterTask())
                .addTask(new UbtTask())
                .addTask(new FingerprintTask())
                .addTask(new PayTask())
                .addTask(new WukongTask());
        dispatcher.start();
        dispatcher.await();
        // The gateway is set (NetTask): the config center fetches the modules the SDK reads.
        ConfigCenterManager.getInstance().secondInit(NetTask.configCenter(app, EnvironmentManger.getInstance().getEnvTag()));
        LegoInitializerKt.legoInit();
    }
}
