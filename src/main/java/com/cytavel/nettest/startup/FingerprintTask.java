package com.cytavel.nettest.startup;

import com.Galnelio.widget.MyLog;
import com.cytavel.devicefingerprint.CollectFingerprint;
import com.cytavel.devicefingerprint.ServerFingerprint;
import com.cytavel.startup.task.Task;

import java.util.Collections;
import java.util.List;

/**
 * Asks the gateway for this device's hello token (sent with every gateway request from then on),
 * then collects the device fingerprint and tracks it, sealed with the key the server gave.
 */
public class FingerprintTask extends Task {

    static final String EVENT_COLLECT_FINGERPRINT = "triggerExpose_collect_fingerprint";

    @Override
    public List<Class<? extends Task>> dependsOn() {
        return Collections.<Class<? extends Task>>singletonList(NetTask.class);
    }

    @Override
    public void run() {
        boolean ready = ServerFingerprint.requestHelloToken(mContext);
        MyLog.i("AtStartup", "FingerprintTask: hello token " + (ready ? "ready" : "not given"));
        CollectFingerprint.INSTANCE.tracefingerprint(mContext, EVENT_COLLECT_FINGERPRINT);
    }
}
