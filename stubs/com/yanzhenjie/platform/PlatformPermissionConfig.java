package com.yanzhenjie.platform;

/**
 * Stand-in for the AndPermission fork's PlatformPermissionConfig: the app-wide switch that turns
 * off the delayed note on the permission screen (off by default, so the note shows).
 */
public enum PlatformPermissionConfig {
    INSTANCE;

    private volatile boolean closeDelayAlert;

    public boolean isCloseDelayAlert() {
        return closeDelayAlert;
    }

    public void setCloseDelayAlert(boolean closeDelayAlert) {
        this.closeDelayAlert = closeDelayAlert;
    }
}
