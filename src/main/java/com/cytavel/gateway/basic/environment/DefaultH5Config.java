/*
 * Holds the H5 URL defaults as public constants. Their values match the private constants in
 * AbstractBaseH5Environment, where an empty pro folder makes load() skip the folder segment.
 */
package com.cytavel.gateway.basic.environment;

public class DefaultH5Config {

    public static final String ROOT_URl = "https://m.web.example/ebike-h5/";
    public static final String COMMON_ACTION_URL = "/activity/common";
    public static final String DEFAULT_VERSION = "latest";

    public static final String DEFAULT_VER_ROOT_PRO = "";
    public static final String DEFAULT_VER_ROOT_PRE = "pre";
    public static final String DEFAULT_VER_ROOT_UAT = "uat";
    public static final String DEFAULT_VER_ROOT_VUAT = "vuat";
    public static final String DEFAULT_VER_ROOT_FAT = "fat";
    public static final String DEFAULT_VER_ROOT_DEV = "dev";
}
