/*
 * A static holder for device identifiers and the process name, which PrivacyMeta uses as a
 * process-wide cache. The fields are plain statics with no locking. Null means a value has not
 * been read yet. After a read that found nothing, PrivacyMeta stores an empty string, and that
 * stops further lookups for the mac and Android ID.
 */
package com.cytavel.deviceinfo;

public class PrivacyHooker {

    private static String subscriberId;
    private static String imei;
    private static String androidId;
    private static String mac;
    private static String curProcessName;

    public static String getSubscriberId() {
        return subscriberId;
    }

    public static void setSubscriberId(String subscriberId) {
        PrivacyHooker.subscriberId = subscriberId;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        PrivacyHooker.imei = imei;
    }

    public static String getCurProcessName() {
        return curProcessName;
    }

    public static void setCurProcessName(String curProcessName) {
        PrivacyHooker.curProcessName = curProcessName;
    }

    public static String getMac() {
        return mac;
    }

    public static void setMac(String mac) {
        PrivacyHooker.mac = mac;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static void setAndroidId(String androidId) {
        PrivacyHooker.androidId = androidId;
    }
}
