/*
 * Reads the last sticky battery broadcast without keeping a receiver, and copies its extras into a
 * JSON object.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONObject;

/**
 * Battery level, health, plug and temperature, from the sticky battery broadcast.
 */
public class BatteryInfo {

    public static JSONObject getBatteryInfo(Context context) throws Exception {
        JSONObject json = new JSONObject();
        // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent at once and registers
        // nothing, so there is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            // With no sticky intent yet, the caller gets an empty object rather than null.
            return json;
        }
        // level is raw, and the percentage is level divided by scale; -1 marks a missing extra.
        json.put("level", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        json.put("scale", battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
        json.put("health", battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
        json.put("status", battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
        json.put("plugged", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // The extra is in tenths of a degree Celsius, so 312 becomes 31.2.
        json.put("temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0);
        json.put("technology", battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        return json;
    }
}
