/*
 * Packs the device's chip details into one JSONObject: maker, model and hardware name from Build,
 * the processor count from the Java runtime, and a frequency read from sysfs.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import android.content.Context;
import android.os.Build;

import com.cytavel.devicefingerprint.fingerprint.sysUtils.FileUtils;

import org.json.JSONObject;

/**
 * The chip: maker, model, hardware name, cores and their top frequency.
 */
public class SOCInfo {

    public static JSONObject getSOCInfo(Context context) throws Exception {
        // Only cpu0's limit is read; a null result is stored as an empty string, and any other
        // text is trimmed first.
        String maxFreq = FileUtils.readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        return new JSONObject()
                .put("manufacturer", Build.SOC_MANUFACTURER)
                .put("model", Build.SOC_MODEL)
                .put("hardware", Build.HARDWARE)
                .put("cores", Runtime.getRuntime().availableProcessors())
                .put("maxFreqKHz", maxFreq == null ? "" : maxFreq.trim());
    }
}
