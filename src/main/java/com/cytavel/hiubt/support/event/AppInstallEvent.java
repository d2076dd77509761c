/*
 * A fixed appInstall event in the platform category; it takes no arguments.
 */
package com.cytavel.hiubt.support.event;

import com.cytavel.hiubt.event.BaseUbtEvent;

/**
 * The app's first activation.
 */
public class AppInstallEvent extends BaseUbtEvent {

    public AppInstallEvent() {
        super("appInstall", "platform");
    }
}
