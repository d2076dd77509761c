package com.Galnelio.auto;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.Galnelio.auto";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "h5";
    public static final int VERSION_CODE = 210;
    public static final String VERSION_NAME = "6.7.7";
    public static final String BUILD_TIME = "2026-11-03 21:37";
    public static final boolean IS_RELEASE = true;
}
