/*
 * Environment tag values, and the save/load pair that each environment implements.
 */
package com.cytavel.android.component.envrionment;

public interface IEnvironment {
    String FAT = "fat";
    String DEV = "dev";
    String TEST = "devTest";
    String UAT = "uat";
    String PRE = "pre";
    String VUAT = "vuat";
    String PRO = "pro";

    void save();

    void load();
}
