package com.yanzhenjie.permission.model;

import java.io.Serializable;

/**
 * Stand-in for the AndPermission fork's AlertMsgModel: the note shown at the top of the
 * permission screen while the system asks (title, content, shown as a warning or not), and
 * whether the delayed and the rationale notes are turned off. It travels in an Intent extra.
 */
public class AlertMsgModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String topTitle;
    private final String topContent;
    private final boolean warn;
    private final boolean closeDelayAlert;
    private final boolean closeRationaleAlert;

    public AlertMsgModel(String topTitle, String topContent, boolean warn, boolean closeDelayAlert,
        boolean closeRationaleAlert) {
        this.topTitle = topTitle;
        this.topContent = topContent;
        this.warn = warn;
        this.closeDelayAlert = closeDelayAlert;
        this.closeRationaleAlert = closeRationaleAlert;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getTopContent() {
        return topContent;
    }

    public boolean isWarn() {
        return warn;
    }

    public boolean isCloseDelayAlert() {
        return closeDelayAlert;
    }

    public boolean isCloseRationaleAlert() {
        return closeRationaleAlert;
    }
}
