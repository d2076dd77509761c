package com.talrelia.cknetworking.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * One partial wake lock that keeps the CPU up while a register or heartbeat is sent; it lapses
 * after a minute if not released.
 */
public final class WakeLockHelper {
    private static final WakeLockHelper INSTANCE = new WakeLockHelper();
    private PowerManager.WakeLock wakeLock;

    public static WakeLockHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cknetworking:tcp");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(60 * 1000L);
    }

    public synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
