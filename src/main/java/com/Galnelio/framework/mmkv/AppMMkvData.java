/*
 * Gathers access to the user, city range and other MMKV-backed stores behind one set of static
 * getters.
 */
package com.Galnelio.framework.mmkv;

public class AppMMkvData {
    public static UserMMKV getUserMMKV() {
        return UserMMKV.getInstance();
    }

    public static CityRangeMMKV getCityRangeMMKV() {
        return CityRangeMMKV.getInstance();
    }

    public static OtherMMKV getOtherMMKV() {
        return OtherMMKV.getInstance();
    }
}
