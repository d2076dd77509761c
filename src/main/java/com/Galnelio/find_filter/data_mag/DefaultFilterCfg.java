/*
 * Holds the display-text constants used as labels in filter configuration: one for the current
 * location and two for no limit.
 */
package com.Galnelio.find_filter.data_mag;

public class DefaultFilterCfg {

    public static final String FLT_CFG_ADDR_NOW  = "当前位置";
    public static final String FLT_CFG_Unlimited = "不限";
    public static final String FLT_CFG_Unlimited2 ="显示所有车辆";
}
