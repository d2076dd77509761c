/*
 * Walks /sys/class/thermal and maps each thermal zone's type name to its temperature text in one
 * JSONObject, with no unit conversion.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import com.cytavel.devicefingerprint.fingerprint.sysUtils.FileUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Each thermal zone's type and temperature, as the kernel gives them.
 */
public class ThermalInfo {

    public static JSONObject getThermalInfo() throws Exception {
        JSONObject zones = new JSONObject();
        // listFiles gives null when the directory is missing or cannot be read, so such devices
        // get an empty object.
        File[] dirs = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (dirs == null) {
            return zones;
        }
        for (File zone : dirs) {
            String type = FileUtils.readFile(new File(zone, "type"));
            String temp = FileUtils.readFile(new File(zone, "temp"));
            // A zone missing either file is skipped; two zones with the same type share one key,
            // and the later one in listing order wins.
            if (type != null && temp != null) {
                zones.put(type.trim(), temp.trim());
            }
        }
        return zones;
    }
}
