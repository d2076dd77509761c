package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Build;

import com.cytavel.devicefingerprint.fingerprint.sysUtils.FileUtils;

import java.io.File;

/**
 * Values that tell a phone from an emulator: the home app, brand, battery, sound card, su.
 */
public class EmulatorUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /** The package of the default home app; "" when there is none. */
    public static String getLauncherPackageName(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }

    public static String getBrandInfo() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /** Battery level in percent. */
    public static int getBatteryInfo(Context context) {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** The sound cards the kernel lists; "" when it lists none. */
    public static String getSound() {
        String cards = FileUtils.readFile("/proc/asound/cards");
        return cards == null ? "" : cards.trim();
    }

    /** The su binary's version; "" when there is no su. */
    public static String getSuVersion() throws Exception {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return CommandUtils.execute(path + " -v");
            }
        }
        return "";
    }
}
