package com.cytavel.startup.launcher.taskload;

/**
 * A task HBAppLauncher runs on the calling thread before the waves.
 */
public abstract class HBMainTask {
    public abstract void start();
}
