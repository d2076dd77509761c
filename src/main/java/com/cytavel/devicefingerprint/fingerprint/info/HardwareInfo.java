/*
 * Lists every sensor the device reports, each as a JSON object holding its name, vendor and
 * numeric type.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device's sensors: name, vendor and type.
 */
public class HardwareInfo {

    public static JSONArray getHardwareInfo(Context context) throws Exception {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        JSONArray sensors = new JSONArray();
        // TYPE_ALL returns every sensor, including several of the same type from different
        // vendors.
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
            sensors.put(new JSONObject().put("name", sensor.getName())
                    .put("vendor", sensor.getVendor()).put("type", sensor.getType()));
        }
        return sensors;
    }
}
