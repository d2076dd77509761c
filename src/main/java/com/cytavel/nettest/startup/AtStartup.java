package com.cytavel.nettest.startup;

import android.app.Application;

/**
 * Runs the SDK start-up tasks once the user has accepted the privacy notice.
 */
public final class AtStartup {

    private static boolean started;

    private AtStartup() {}

    public static synchronized void startAfterConsent(Application app) {
        if (started) {
            return;
        }
        started = true;
    }
}
